package com.talvotra.sdk.adlibrary.adsapi.banner;

/**
 * Public banner events, called on the main thread.
 */
public interface TALVOTRABannerAdListener {

    void onError(int code, String message, String detail);

    void onReceive();

    void onExposure();

    void onClosed();

    void onClicked();
}
