package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.view.ViewGroup;

import com.talvotra.sdk.adlibrary.databean.AdBean;

/**
 * One entry point per ad format. Each call takes the manager, activity, container, the caller's
 * from tag, the bean for the chosen source, and an AdLoadListener.
 */
public interface AdLoader {

    void rewardAd(AdManagerBase adManager, Activity activity, ViewGroup container, String from, AdBean adBean, AdLoadListener listener);

    void interstitialAd(AdManagerBase adManager, Activity activity, ViewGroup container, String from, AdBean adBean, AdLoadListener listener);

    void splashAd(AdManagerBase adManager, Activity activity, ViewGroup container, String from, AdBean adBean, AdLoadListener listener);

    void bannerAd(AdManagerBase adManager, Activity activity, ViewGroup container, String from, AdBean adBean, AdLoadListener listener);

    void drawAd(AdManagerBase adManager, Activity activity, ViewGroup container, String from, AdBean adBean, AdLoadListener listener);

    void fLowAd(AdManagerBase adManager, Activity activity, ViewGroup container, String from, AdBean adBean, AdLoadListener listener);

    void fullScreenVideoAd(AdManagerBase adManager, Activity activity, ViewGroup container, String from, AdBean adBean, AdLoadListener listener);
}
