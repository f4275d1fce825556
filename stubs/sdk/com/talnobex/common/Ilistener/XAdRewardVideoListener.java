package com.talnobex.common.Ilistener;

/** Stand-in for the WM ad SDK (com.talnobex): reward video ad events, called on the main thread. */
public interface XAdRewardVideoListener {
    void onAdLoad();

    void onVideoError(String error);

    void onAdRequest();

    void onAdClose();

    void onVideoComplete();

    void onRewarded(String transId);

    void onNoAd(String error);

    void onExposure();

    void onClick();
}
