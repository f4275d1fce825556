package com.talnobex.common.Ilistener;

/** Stand-in for the WM ad SDK (com.talnobex): splash ad events, called on the main thread. */
public interface XAdSplashListener2 {
    void onAdRequest();

    void onNoAd(String error);

    void onExposure();

    void onClick();

    void onAdDismissed();

    void onAdZoomOut();

    void onAdZoomOutClick();

    void onAdZoomOutDismissed();
}
