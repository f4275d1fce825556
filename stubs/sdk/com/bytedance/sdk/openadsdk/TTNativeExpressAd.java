// Stand-in for the CSJ (ByteDance) ad SDK com.bytedance.sdk.openadsdk, which no registry serves: an express (SDK-rendered) banner ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import standin.AdPlaceholder;

/** render hands the plain ad view to the listener; once on screen it reports show, click when clicked, dismiss when its Close control closes it. */
public class TTNativeExpressAd {
    static final int AD_COLOR = 0xFFE65100;
    private final Context context;
    private final String codeId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ExpressAdInteractionListener listener;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdDismiss();

        void onRenderSuccess(View view, float width, float height);
    }

    TTNativeExpressAd(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        handler.post(() -> {
            final View[] view = new View[1];
            view[0] = new AdPlaceholder(context, codeId, AD_COLOR, new AdPlaceholder.Listener() {
                @Override
                public void onShow() {
                    if (listener != null) {
                        listener.onAdShow(view[0], 1);
                    }
                }

                @Override
                public void onClick() {
                    if (listener != null) {
                        listener.onAdClicked(view[0], 1);
                    }
                }

                @Override
                public void onClose(boolean timeOver) {
                    if (listener != null) {
                        listener.onAdDismiss();
                    }
                }
            }).getView();
            if (listener != null) {
                listener.onRenderSuccess(view[0], 600, 90);
            }
        });
    }
}
