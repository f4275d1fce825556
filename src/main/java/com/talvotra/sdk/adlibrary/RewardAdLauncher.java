package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.view.ViewGroup;

import com.talvotra.sdk.adlibrary.databean.AdBean;

/**
 * Entry point for requesting a reward-video ad from a channel.
 */
public interface RewardAdLauncher {
    /**
     * Same signature as AdChannelLauncher.rewardAd, so one method can satisfy both interfaces.
     */
    void rewardAd(AdManagerBase dispatcher, Activity activity, ViewGroup adContainer,
                  String adKey, AdBean adBean, AdLoadListener listener);
}
