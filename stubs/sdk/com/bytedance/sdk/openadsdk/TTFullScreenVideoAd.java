// Stand-in for the CSJ (ByteDance) ad SDK com.bytedance.sdk.openadsdk, which no registry serves: a full-screen video ad (also the interstitial).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.AdPlaceholder;

/**
 * Shown, the plain ad lies over the activity; its video plays for 15 s, then completes and closes. Its Close
 * control skips it; a click on it is a click on the video bar.
 */
public class TTFullScreenVideoAd {
    private final String codeId;
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    TTFullScreenVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(final Activity activity) {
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
                } else {
                    listener.onSkippedVideo();
                }
                listener.onAdClose();
            }
        }).countdown(TTRewardVideoAd.VIDEO_MS).show(activity, null));
    }
}
