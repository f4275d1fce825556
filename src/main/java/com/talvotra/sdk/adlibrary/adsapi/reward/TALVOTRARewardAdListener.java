package com.talvotra.sdk.adlibrary.adsapi.reward;

/**
 * Public reward video events, called on the main thread. onReward carries the order id.
 */
public interface TALVOTRARewardAdListener {

    void onError(int code, String message, String detail);

    void onLoaded();

    void onCached();

    void onShow();

    void onExpose();

    void onReward(String orderId);

    void onClick();

    void onComplete();

    void onClose();
}
