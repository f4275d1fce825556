package com.qumeng.advlib.api;

import android.app.Activity;
import android.view.ViewGroup;

import standin.AdPlaceholder;

/**
 * Stand-in for the Qumeng ad SDK (com.qumeng.advlib): a loaded ad of one type
 * (AiClkAdManager.requestAd). show puts it into the container, or over the activity when null; a
 * splash counts down 5 s; a reward ad is verified once shown. Callbacks come on the main thread.
 */
public class QMAd {
    public static final int TYPE_SPLASH = 1;
    public static final int TYPE_INTERSTITIAL = 2;
    public static final int TYPE_REWARD = 3;

    private final Activity activity;
    private final String slotId;
    private final int type;
    private InteractionListener listener;

    QMAd(Activity activity, String slotId, int type) {
        this.activity = activity;
        this.slotId = slotId;
        this.type = type;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public void show(final ViewGroup container) {
        AdPlaceholder.post(() -> new AdPlaceholder(activity, slotId, 0xFF424242, new AdPlaceholder.Listener() {
            @Override
            public void onShow() {
                if (listener != null) {
                    listener.onAdShow();
                    if (type == TYPE_REWARD) {
                        listener.onRewardVerify();
                    }
                }
            }

            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onClose(boolean timeOver) {
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        }).countdown(type == TYPE_SPLASH ? 5000 : 0).show(activity, container));
    }

    /** The answer to AiClkAdManager.requestAd. */
    public interface LoadListener {
        void onAdLoaded(QMAd ad);

        void onAdFailed(int code, String message);
    }

    /** Events of a shown ad. */
    public interface InteractionListener {
        void onAdShow();

        void onAdClick();

        void onRewardVerify();

        void onAdClose();
    }
}
