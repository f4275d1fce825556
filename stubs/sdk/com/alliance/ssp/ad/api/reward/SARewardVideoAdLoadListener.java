package com.alliance.ssp.ad.api.reward;

/** Stand-in for the Alliance SSP ad SDK (com.alliance.ssp.ad): reward video load results, called on the main thread. */
public interface SARewardVideoAdLoadListener {
    void onError(int code, String message);

    void onRewardVideoAdLoad(SARewardVideoAd ad);
}
