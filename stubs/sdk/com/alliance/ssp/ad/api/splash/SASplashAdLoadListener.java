package com.alliance.ssp.ad.api.splash;

/** Stand-in for the Alliance SSP ad SDK (com.alliance.ssp.ad): splash load results, called on the main thread. */
public interface SASplashAdLoadListener {
    void onSplashAdLoad(SASplashAd splashAd);

    void onError(int code, String message);

    void onTimeOut();
}
