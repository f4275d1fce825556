// Stand-in for the CSJ (ByteDance) ad SDK com.bytedance.sdk.openadsdk, which no registry serves: a reward video ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.AdPlaceholder;

/**
 * Shown, the plain ad lies over the activity; its video plays for 15 s, then completes, earns the reward and
 * closes. Its Close control leaves it earlier, without the reward; a click on it is a click on the video bar.
 */
public class TTRewardVideoAd {
    static final long VIDEO_MS = 15000;
    private final String codeId;
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
    }

    TTRewardVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(final Activity activity) {
        AdPlaceholder.post(() -> new AdPlaceholder(activity, codeId, TTNativeExpressAd.AD_COLOR, new AdPlaceholder.Listener() {
            @Override
            public void onShow() {
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onAdVideoBarClick();
                }
            }

            @Override
            public void onClose(boolean timeOver) {
                if (listener == null) {
                    return;
                }
                if (timeOver) {
                    listener.onVideoComplete();
                    listener.onRewardVerify(true, 1, "reward");
                }
                listener.onAdClose();
            }
        }).countdown(VIDEO_MS).show(activity, null));
    }
}
