package com.talvotra.sdk.adlibrary.api;

/**
 * The Umeng union ads' global results (AdCallbackRegistry): an interstitial or notification ad
 * failed, was shown, was clicked.
 */
public interface AdCallback {
    void onFailure(String msg);

    void onShow();

    void onClicked();
}
