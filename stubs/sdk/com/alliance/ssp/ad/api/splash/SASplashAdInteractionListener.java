package com.alliance.ssp.ad.api.splash;

/** Stand-in for the Alliance SSP ad SDK (com.alliance.ssp.ad): splash events, called on the main thread. */
public interface SASplashAdInteractionListener {
    void onAdShow();

    void onAdClick();

    void onAdTimeOver();

    void onAdSkip();
}
