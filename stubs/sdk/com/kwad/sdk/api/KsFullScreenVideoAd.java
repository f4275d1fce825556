package com.kwad.sdk.api;

import android.app.Activity;

import standin.AdPlaceholder;

/**
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): a full-screen video, laid over the activity
 * when shown. Its video plays for 15 s while on screen and the page then closes; the Close control
 * skips it.
 */
public class KsFullScreenVideoAd {
    private final String slotId;
    private FullScreenVideoAdInteractionListener listener;

    KsFullScreenVideoAd(String slotId) {
        this.slotId = slotId;
    }

    public interface FullScreenVideoAdInteractionListener {
        void onVideoPlayStart();

        void onAdClicked();

        void onVideoPlayEnd();

        void onSkippedVideo();

        void onPageDismiss();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(final Activity activity) {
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
                } else {
                    listener.onSkippedVideo();
                }
                listener.onPageDismiss();
            }
        }).countdown(KsRewardVideoAd.VIDEO_MS).show(activity, null));
    }
}
