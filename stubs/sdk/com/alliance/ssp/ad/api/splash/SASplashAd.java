package com.alliance.ssp.ad.api.splash;

/** Stand-in for the Alliance SSP ad SDK (com.alliance.ssp.ad): a loaded splash ad. */
public interface SASplashAd {
    void setSplashAdInteractionListener(SASplashAdInteractionListener listener);
}
