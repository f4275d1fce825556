package standin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in helper shared by the ad-network stand-ins in stubs/sdk (it belongs to no SDK): the plain
 * placeholder that stands for an ad's creative, and the main-thread hand-off for their callbacks.
 * The placeholder is a solid block with the word AD and the slot id, and a Close control in its
 * corner. It is shown when it is attached to a window, clicked when it is clicked, and closed by
 * its Close control or by its countdown (splash ads). One that the SDK puts over the whole activity
 * itself (reward, interstitial, full-screen video) also closes when it leaves the window (the
 * activity ends); one in a container the app owns does not, as the app may take it out.
 */
public final class AdPlaceholder {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Events of one placeholder, always called on the main thread. */
    public interface Listener {
        void onShow();

        void onClick();

        /** timeOver: the countdown ended it rather than the Close control or the window. */
        void onClose(boolean timeOver);
    }

    private final FrameLayout view;
    private final Listener listener;
    private long countdown;
    private boolean shown;
    private boolean closed;
    private boolean closesWithWindow;

    /** Runs r on the main thread, later, as the SDKs deliver their callbacks. */
    public static void post(Runnable r) {
        MAIN.post(r);
    }

    /** Call on the main thread. */
    public AdPlaceholder(Context context, String slotId, int color, final Listener listener) {
        this.listener = listener;
        view = new FrameLayout(context);
        view.setBackgroundColor(color);
        view.setMinimumHeight(120);
        TextView label = new TextView(context);
        label.setText("AD " + slotId);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        view.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(context);
        close.setText("Close");
        close.setTextColor(Color.BLACK);
        close.setBackgroundColor(Color.WHITE);
        close.setPadding(16, 8, 16, 8);
        view.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        view.setOnClickListener(v -> listener.onClick());
        close.setOnClickListener(v -> close(false));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown && !closed) {
                    shown = true;
                    post(listener::onShow);
                    if (countdown > 0) {
                        MAIN.postDelayed(() -> close(true), countdown);
                    }
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // later: the parent is still walking its children while it detaches them
                if (closesWithWindow) {
                    post(() -> close(false));
                }
            }
        });
    }

    /** The placeholder itself, for an SDK that hands its ad's view to the app. */
    public View getView() {
        return view;
    }

    /** Puts the placeholder into container (from any thread); an ad that is on screen or closed stays as it is. */
    public void showIn(final ViewGroup container) {
        post(() -> {
            if (view.getParent() == null && !closed) {
                container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
    }

    /** Puts the placeholder into container, or over the whole content of activity when container is null (from any thread). */
    public void show(Activity activity, ViewGroup container) {
        closesWithWindow = container == null;
        showIn(container != null ? container : (ViewGroup) activity.findViewById(android.R.id.content));
    }

    /** Makes the placeholder close itself millis after it is shown (a splash ad's countdown). */
    public AdPlaceholder countdown(long millis) {
        countdown = millis;
        return this;
    }

    /** Removes the placeholder without a close event (the SDK's destroy). */
    public void destroy() {
        post(() -> {
            closed = true;
            detach();
        });
    }

    private void close(boolean timeOver) {
        if (closed || !shown) {
            return;
        }
        closed = true;
        detach();
        listener.onClose(timeOver);
    }

    private void detach() {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
