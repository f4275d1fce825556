/*
 * Starts the content SDK and loads CPU ads into the caller's container; every other format goes to
 * notOffered. initSdk builds the SDK config from a class name in BaiduChannelInfo. cpuAd creates
 * the adapter, hands it the manager and shows its loader.
 */
package com.talvotra.sdk.adlibrary.channels;

import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.talvotra.sdk.adlibrary.AbstractSdkChannel;
import com.talvotra.sdk.adlibrary.AdChannelLauncher;
import com.talvotra.sdk.adlibrary.AdLoadListener;
import com.talvotra.sdk.adlibrary.AdManagerBase;
import com.talvotra.sdk.adlibrary.BaiduCpuAdapter;
import com.talvotra.sdk.adlibrary.BaiduChannelInfo;
import com.talvotra.sdk.adlibrary.CpuAdLoadListener;
import com.talvotra.sdk.adlibrary.databean.AdBean;

/**
 * Baidu (channel "16"): content (CPU) ads, as CpuAdManager loads them ("cpuAd"). The SDK starts
 * with the bean's app id through the config builder BaiduChannelInfo names; the other formats of
 * AdChannelLauncher are not offered.
 */
public final class BaiduChannel extends AbstractSdkChannel<BaiduChannel> implements AdChannelLauncher {
    @Override
    public String getPackageName() {
        return BaiduChannelInfo.getSdkPackage();
    }

    @Override
    public String getVersion() {
        return BaiduChannelInfo.getSdkVersion();
    }

    @Override
    public String getSdkName() {
        return BaiduChannelInfo.getSdkPackage();
    }

    @Override
    public String getChannel() {
        return BaiduChannelInfo.getChannelNumber();
    }

    @Override
    public void initSdk(Activity activity, String appId, AdBean adBean) throws Throwable {
        // A failure in the constructor lookup, the build or the init propagates out of initSdk,
        // which declares Throwable. In that case the bean's channel version is not set, because
        // that line runs last.
        BDAdConfig.Builder builder = (BDAdConfig.Builder) getInstanceConstructor(BaiduChannelInfo.getConfigBuilderClass()).newInstance();
        builder.setAppsid(appId).build(activity.getApplicationContext()).init();
        adBean.setChannelVersion(BaiduChannelInfo.getSdkVersion());
    }

    @Override
    public void cpuAd(AdManagerBase adManager, Activity activity, ViewGroup container, String type, AdBean adBean, AdLoadListener listener) {
        // The third constructor argument is getChannel(), where the interstitial and splash
        // channels pass getVersion(). The listener must be a CpuAdLoadListener or the cast throws.
        // setAdManager runs before show.
        BaiduCpuAdapter adapter = new BaiduCpuAdapter(activity, getSdkName(), getChannel(), getPackageName(),
                container, type, adBean, (CpuAdLoadListener) listener);
        adapter.setAdManager(adManager);
        adapter.getLoader().show();
    }

    @Override
    public void splashAd(AdManagerBase adManager, Activity activity, ViewGroup container, String type, AdBean adBean, AdLoadListener listener) {
        // Splash, flow, interstitial and reward each hand the manager, the type and the bean to
        // notOffered and build no adapter.
        notOffered(adManager, type, adBean);
    }

    @Override
    public void fLowAd(AdManagerBase adManager, Activity activity, ViewGroup container, String type, AdBean adBean, AdLoadListener listener) {
        notOffered(adManager, type, adBean);
    }

    @Override
    public void interstitialAd(AdManagerBase adManager, Activity activity, ViewGroup container, String type, AdBean adBean, AdLoadListener listener) {
        notOffered(adManager, type, adBean);
    }

    @Override
    public void rewardAd(AdManagerBase adManager, Activity activity, ViewGroup container, String type, AdBean adBean, AdLoadListener listener) {
        notOffered(adManager, type, adBean);
    }
}
