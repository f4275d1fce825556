package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.view.ViewGroup;

import com.talvotra.sdk.adlibrary.databean.AdBean;

/**
 * Entry point for requesting an interstitial ad from a channel.
 */
public interface InterstitialAdLauncher {
    /**
     * Same signature as AdChannelLauncher.interstitialAd, so one method can satisfy both
     * interfaces.
     */
    void interstitialAd(AdManagerBase dispatcher, Activity activity, ViewGroup adContainer,
                        String adKey, AdBean adBean, AdLoadListener listener);
}
