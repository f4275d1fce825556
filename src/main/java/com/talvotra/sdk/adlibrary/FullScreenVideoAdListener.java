/*
 * Internal callbacks a full-screen video channel reports per AdBean; FullScreenVideoAdLoader
 * implements them and turns each into a handler message.
 */
package com.talvotra.sdk.adlibrary;

import com.talvotra.sdk.adlibrary.databean.AdBean;

public interface FullScreenVideoAdListener extends AdLoadListener {

    void onAdReceived(AdBean bean);

    void onAdLoaded(AdBean bean);

    void onAdClicked(AdBean bean);

    void onAdClosed(AdBean bean);

    void onAdSkipped(AdBean bean);

    void onAdPlayStart(AdBean bean);

    void onAdPlayEnd(AdBean bean);

}
