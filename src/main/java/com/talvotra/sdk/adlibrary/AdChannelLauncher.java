/*
 * Five methods share one parameter list, so a caller can route any format with the same
 * dispatcher, activity, container, key, ad bean and load listener. An implementer must supply all
 * five, even for formats its channel does not offer, since the interface declares no defaults.
 */
package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.view.ViewGroup;

import com.talvotra.sdk.adlibrary.databean.AdBean;

/**
 * Entry points for each ad format a channel can serve.
 */
public interface AdChannelLauncher {
    void splashAd(AdManagerBase dispatcher, Activity activity, ViewGroup adContainer,
                  String adKey, AdBean adBean, AdLoadListener listener);

    void fLowAd(AdManagerBase dispatcher, Activity activity, ViewGroup adContainer,
                String adKey, AdBean adBean, AdLoadListener listener);

    void cpuAd(AdManagerBase dispatcher, Activity activity, ViewGroup adContainer,
               String adKey, AdBean adBean, AdLoadListener listener);

    void interstitialAd(AdManagerBase dispatcher, Activity activity, ViewGroup adContainer,
                        String adKey, AdBean adBean, AdLoadListener listener);

    void rewardAd(AdManagerBase dispatcher, Activity activity, ViewGroup adContainer,
                  String adKey, AdBean adBean, AdLoadListener listener);

}
