package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.view.ViewGroup;

import com.talvotra.sdk.adlibrary.databean.AdBean;

/**
 * Each method takes the AdManagerBase driving the request and reports through the given
 * AdLoadListener. rewardAd takes a slot id where the others take a user id.
 */
public interface AdPresenter {
    /**
     * 开屏广告：针对传入的adbean进行加载展示
     */
    void splashAd(AdManagerBase adManagerBase, Activity context, ViewGroup mContainer, String userId, AdBean adBean, AdLoadListener callback);

    /**
     * 激励广告
     */
    void rewardAd(AdManagerBase adManagerBase, Activity context, ViewGroup container, String slotId, AdBean adBean, AdLoadListener callback);

    /**
     * 插屏广告
     */
    void interstitialAd(AdManagerBase adManagerBase, Activity context, ViewGroup container, String userId, AdBean adBean, AdLoadListener callback);

}
