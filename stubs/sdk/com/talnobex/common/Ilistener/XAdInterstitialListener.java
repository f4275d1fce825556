package com.talnobex.common.Ilistener;

/** Stand-in for the WM ad SDK (com.talnobex): interstitial ad events, called on the main thread. */
public interface XAdInterstitialListener {
    void onAdReady();

    void onAdClose();

    void onAdRequest();

    void onNoAd(String error);

    void onExposure();

    void onClick();
}
