/*
 * Adds interstitial support to the base channel. The identity getters read AlibabaChannelInfo,
 * initSdk only records the version on the bean, and interstitialAd builds an adapter and runs it.
 */
package com.talvotra.sdk.adlibrary.channels;

import android.app.Activity;
import android.view.ViewGroup;

import com.talvotra.sdk.adlibrary.AbstractSdkChannel;
import com.talvotra.sdk.adlibrary.AdLoadListener;
import com.talvotra.sdk.adlibrary.AdManagerBase;
import com.talvotra.sdk.adlibrary.AlibabaChannelInfo;
import com.talvotra.sdk.adlibrary.AlibabaInterstitialAdapter;
import com.talvotra.sdk.adlibrary.InterstitialAdListener;
import com.talvotra.sdk.adlibrary.databean.AdBean;

/** Alibaba cloudcode (channel "13"): interstitial ads. The SDK needs no start of its own. */
public final class AlibabaChannel extends AbstractSdkChannel<AlibabaChannel> {
    @Override
    public String getPackageName() {
        return AlibabaChannelInfo.getSdkPackage();
    }

    @Override
    public String getVersion() {
        return AlibabaChannelInfo.getSdkVersion();
    }

    @Override
    public String getSdkName() {
        // The SDK name is the package string, the same value getPackageName returns.
        return AlibabaChannelInfo.getSdkPackage();
    }

    @Override
    public String getChannel() {
        return AlibabaChannelInfo.getChannelNumber();
    }

    @Override
    public void initSdk(Activity activity, String appId, AdBean adBean) {
        // Only writes the version into the bean; the activity and the app id are unused.
        adBean.setChannelVersion(AlibabaChannelInfo.getSdkVersion());
    }

    @Override
    public void interstitialAd(AdManagerBase adManager, Activity activity, ViewGroup container, String type, AdBean adBean, AdLoadListener listener) {
        // The listener must be an InterstitialAdListener or the cast throws ClassCastException.
        // The manager is attached first, and then prepareAd and requestAd run in that order.
        AlibabaInterstitialAdapter adapter = new AlibabaInterstitialAdapter(activity, getSdkName(), getVersion(), getPackageName(),
                type, adBean, (InterstitialAdListener) listener);
        adapter.setSdkContext(adManager);
        adapter.prepareAd();
        adapter.requestAd();
    }
}
