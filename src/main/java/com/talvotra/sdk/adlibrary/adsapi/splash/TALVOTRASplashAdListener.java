package com.talvotra.sdk.adlibrary.adsapi.splash;

/**
 * Public splash events, called on the main thread.
 */
public interface TALVOTRASplashAdListener {

    void onError(int code, String message, String detail);

    void onExposure();

    void onClick();

    void onLoaded();

    void onClose();
}
