package com.talnobex.common.Ilistener;

/** Stand-in for the WM ad SDK (com.talnobex): native express ad events, called on the main thread. */
public interface XAdNativeExpressListener {
    void onAdReady();

    void onAdClose();

    void onNoAd(String error);

    void onAdRequest();

    void onADIsVideo(boolean isVideo);

    void onExposure();

    void onClick();
}
