/*
 * Banner-specific callbacks on top of AdLoadListener, each naming the AdBean of the channel that
 * raised it.
 */
package com.talvotra.sdk.adlibrary;

import com.talvotra.sdk.adlibrary.databean.AdBean;

public interface BannerAdListener extends AdLoadListener {

    void onAdReceived(AdBean bean);

    void onAdExposed(AdBean bean);

    void onAdClicked(AdBean bean);

    void onAdClosed(AdBean bean);

    void onAdError(AdBean bean);

}
