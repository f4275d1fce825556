/*
 * Splash callbacks on top of AdLoadListener: receipt, load, click, skip and close, each with the
 * AdBean concerned.
 */
package com.talvotra.sdk.adlibrary;

import com.talvotra.sdk.adlibrary.databean.AdBean;

public interface SplashAdListener extends AdLoadListener {

    void onAdReceived(AdBean bean);

    void onAdLoaded(AdBean bean);

    void onAdClicked(AdBean bean);

    void onAdSkipped(AdBean bean);

    void onAdClosed(AdBean bean);

}
