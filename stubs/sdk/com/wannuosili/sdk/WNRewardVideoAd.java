package com.wannuosili.sdk;

import android.app.Activity;

import standin.AdPlaceholder;

/**
 * Stand-in for the Wannuosili ad SDK (com.wannuosili.sdk): a loaded reward video, shown over the
 * activity. It has no length: once shown it completes and verifies the reward; it ends when closed.
 */
public class WNRewardVideoAd {
    private final String slotId;
    private InteractionListener listener;

    WNRewardVideoAd(String slotId) {
        this.slotId = slotId;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(final Activity activity) {
        AdPlaceholder.post(() -> new AdPlaceholder(activity, slotId, 0xFF37474F, new AdPlaceholder.Listener() {
            @Override
            public void onShow() {
                if (listener != null) {
                    listener.onAdShow();
                    listener.onVideoComplete();
                    listener.onRewardVerify(true, 1, "reward");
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
        }).show(activity, null));
    }

    /** Load results, called on the main thread. */
    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onLoad(WNRewardVideoAd ad);
    }

    /** Events of a shown ad, called on the main thread. */
    public interface InteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onVideoComplete();

        void onRewardVerify(boolean rewardValid, int rewardAmount, String rewardName);
    }
}
