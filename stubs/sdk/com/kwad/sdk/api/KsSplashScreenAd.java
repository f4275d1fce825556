package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import standin.AdPlaceholder;

/**
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): a splash ad. Its view is a placeholder
 * that starts when it is on screen and ends itself after 5 s, or is skipped by its Close control.
 */
public class KsSplashScreenAd {
    private final String slotId;

    KsSplashScreenAd(String slotId) {
        this.slotId = slotId;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdShowStart();

        void onAdClicked();

        void onSkippedAd();

        void onAdShowEnd();
    }

    /** Call on the main thread. */
    public View getView(Context context, final SplashScreenAdInteractionListener listener) {
        return new AdPlaceholder(context, slotId, KsLoadManager.COLOR, new AdPlaceholder.Listener() {
            @Override
            public void onShow() {
                listener.onAdShowStart();
            }

            @Override
            public void onClick() {
                listener.onAdClicked();
            }

            @Override
            public void onClose(boolean timeOver) {
                if (timeOver) {
                    listener.onAdShowEnd();
                } else {
                    listener.onSkippedAd();
                }
            }
        }).countdown(5000).getView();
    }
}
