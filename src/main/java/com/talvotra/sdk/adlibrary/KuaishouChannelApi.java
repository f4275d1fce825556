package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.view.ViewGroup;

import com.talvotra.sdk.adlibrary.databean.AdBean;

/**
 * The formats of KuaishouChannel. Each method is named as the type string that reaches
 * it (AdLauncher.launch calls the channel method of that name) and reports through the host.
 */
public interface KuaishouChannelApi {

    void splashAd(AdManagerBase adManager, Activity activity, ViewGroup container, String type, AdBean adBean, AdLoadListener adCallback);

    void interstitialAd(AdManagerBase adManager, Activity activity, ViewGroup container, String type, AdBean adBean, AdLoadListener adCallback);

    void rewardAd(AdManagerBase adManager, Activity activity, ViewGroup container, String type, AdBean adBean, AdLoadListener adCallback);

    void fLowAd(AdManagerBase adManager, Activity activity, ViewGroup container, String type, AdBean adBean, AdLoadListener adCallback);

    void drawAd(AdManagerBase adManager, Activity activity, ViewGroup container, String type, AdBean adBean, AdLoadListener adCallback);

    void fullScreenVideoAd(AdManagerBase adManager, Activity activity, ViewGroup container, String type, AdBean adBean, AdLoadListener adCallback);

    void videoAd(AdManagerBase adManager, Activity activity, ViewGroup container, String type, AdBean adBean, AdLoadListener adCallback);
}
