/*
 * Rewarded-video callbacks: the interstitial set plus reward verification and playback start and
 * end, each given the AdBean of the channel that raised it.
 */
package com.talvotra.sdk.adlibrary;

import com.talvotra.sdk.adlibrary.databean.AdBean;

public interface RewardAdListener extends AdLoadListener {

    void onAdReceived(AdBean bean);

    void onAdLoaded(AdBean bean);

    void onAdClicked(AdBean bean);

    void onAdClosed(AdBean bean);

    void onAdSkipped(AdBean bean);

    void onAdExposed(AdBean bean);

    void onRewardVerified(AdBean bean);

    void onAdPlayStart(AdBean bean);

    void onAdPlayEnd(AdBean bean);

}
