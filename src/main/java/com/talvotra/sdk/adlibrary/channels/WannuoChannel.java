/*
 * Adapts one ad network to the shared channel base. All four identity getters read
 * WannuoChannelInfo, so the package name and the SDK name come back as the same value. Starting
 * the channel only records the SDK version on the AdBean. A reward request builds a
 * WannuoRewardAdapter, gives it the ad manager as context, then prepares it and requests the ad,
 * in that order.
 */
package com.talvotra.sdk.adlibrary.channels;

import android.app.Activity;
import android.view.ViewGroup;

import com.talvotra.sdk.adlibrary.AbstractSdkChannel;
import com.talvotra.sdk.adlibrary.AdLoadListener;
import com.talvotra.sdk.adlibrary.AdManagerBase;
import com.talvotra.sdk.adlibrary.RewardAdListener;
import com.talvotra.sdk.adlibrary.WannuoChannelInfo;
import com.talvotra.sdk.adlibrary.WannuoRewardAdapter;
import com.talvotra.sdk.adlibrary.databean.AdBean;

/** Wannuosili (channel "15"): reward video ads. The SDK needs no start of its own. */
public final class WannuoChannel extends AbstractSdkChannel<WannuoChannel> {
    @Override
    public String getPackageName() {
        return WannuoChannelInfo.getSdkPackage();
    }

    @Override
    public String getVersion() {
        return WannuoChannelInfo.getSdkVersion();
    }

    @Override
    public String getSdkName() {
        return WannuoChannelInfo.getSdkPackage();
    }

    @Override
    public String getChannel() {
        return WannuoChannelInfo.getChannelNumber();
    }

    @Override
    public void initSdk(Activity activity, String appId, AdBean adBean) {
        // Only the version is written here; appId is not read, so starting does nothing beyond
        // this one field.
        adBean.setChannelVersion(WannuoChannelInfo.getSdkVersion());
    }

    @Override
    public void rewardAd(AdManagerBase adManager, Activity activity, ViewGroup container, String type, AdBean adBean, AdLoadListener listener) {
        // The listener is cast to RewardAdListener, so a caller must pass one; any other
        // AdLoadListener throws ClassCastException here, before any request is made.
        WannuoRewardAdapter adapter = new WannuoRewardAdapter(activity, getSdkName(), getVersion(), getPackageName(),
                type, adBean, (RewardAdListener) listener);
        adapter.setSdkContext(adManager);
        adapter.prepareAd();
        adapter.requestAd();
    }
}
