package com.talvotra.sdk.adlibrary.adsapi.interstitial;

/**
 * Public interstitial events, called on the main thread.
 */
public interface TALVOTRAInterstitialAdListener {

    void onError(int code, String message, String detail);

    void onClick();

    void onCached();

    void onClose();

    void onOpen();

    void onExposure();
}
