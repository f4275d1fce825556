/*
 * Shows a plain placeholder over the activity instead of an ad creative fetched by the real SDK.
 */
package com.kwad.sdk.api;

import android.app.Activity;

import standin.AdPlaceholder;

/** Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): an interstitial, laid over the activity when shown. */
public class KsInterstitialAd {
    private final String slotId;
    private AdInteractionListener listener;

    KsInterstitialAd(String slotId) {
        this.slotId = slotId;
    }

    public interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdClosed();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(final Activity activity) {
        AdPlaceholder.post(() -> new AdPlaceholder(activity, slotId, KsLoadManager.COLOR, new AdPlaceholder.Listener() {
            @Override
            public void onShow() {
                if (listener != null) {
                    listener.onAdShow();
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
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        }).show(activity, null));
    }
}
