package com.alliance.ssp.ad.api.reward;

/** Stand-in for the Alliance SSP ad SDK (com.alliance.ssp.ad): reward video events, called on the main thread. */
public interface SARewardVideoAdInteractionListener {
    void onAdShow();

    void onAdClick();

    void onVideoComplete();

    void onVideoError();

    void onRewardVerify();

    void onAdClose();
}
