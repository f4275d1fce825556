package com.alliance.ssp.ad.api.reward;

/** Stand-in for the Alliance SSP ad SDK (com.alliance.ssp.ad): a loaded reward video. */
public interface SARewardVideoAd {
    void setRewardVideoAdInteractionListener(SARewardVideoAdInteractionListener listener);
}
