package com.kwad.sdk.api;

import android.app.Activity;

import standin.AdPlaceholder;

/**
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): a reward video, laid over the activity when
 * shown. Its video plays for 15 s while on screen; played to the end it earns the reward and the
 * page closes; the Close control leaves it earlier without one.
 */
public class KsRewardVideoAd {
    static final long VIDEO_MS = 15000;
    private final String slotId;
    private RewardAdInteractionListener listener;

    KsRewardVideoAd(String slotId) {
        this.slotId = slotId;
    }

    public interface RewardAdInteractionListener {
        void onVideoPlayStart();

        void onAdClicked();

        void onVideoPlayEnd();

        void onRewardVerify();

        void onPageDismiss();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(final Activity activity) {
        AdPlaceholder.post(() -> new AdPlaceholder(activity, slotId, KsLoadManager.COLOR, new AdPlaceholder.Listener() {
            @Override
            public void onShow() {
                if (listener != null) {
                    listener.onVideoPlayStart();
                }
            }

            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onClose(boolean timeOver) {
                if (listener == null) {
                    return;
                }
                if (timeOver) {
                    listener.onVideoPlayEnd();
                    listener.onRewardVerify();
                }
                listener.onPageDismiss();
            }
        }).countdown(VIDEO_MS).show(activity, null));
    }
}
