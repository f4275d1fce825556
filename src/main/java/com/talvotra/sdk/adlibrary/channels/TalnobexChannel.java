/*
 * Connects the WMAdSdk-based ad library as a channel with splash, interstitial, rewarded, native
 * express and banner formats. initSdk checks that the adapter class and AliAgainstId load. It then
 * configures a WMAdSdk builder with the bean's secret key as token and the AliAgainstId boot and
 * update ids, initializes it and records the version. Each ad method casts the listener to its
 * format's type, wraps the request in a matching adapter with this channel's identity values,
 * attaches the ad manager and shows through the adapter's loader.
 */
package com.talvotra.sdk.adlibrary.channels;

import android.app.Activity;
import android.view.ViewGroup;

import com.talnobex.aliagainstcheatingId.AliAgainstId;
import com.talnobex.appsdkdex.WMAdSdk;
import com.talvotra.sdk.adlibrary.AbstractSdkChannel;
import com.talvotra.sdk.adlibrary.AdLoadListener;
import com.talvotra.sdk.adlibrary.AdManagerBase;
import com.talvotra.sdk.adlibrary.BannerAdListener;
import com.talvotra.sdk.adlibrary.FlowAdListener;
import com.talvotra.sdk.adlibrary.InterstitialAdListener;
import com.talvotra.sdk.adlibrary.RewardAdListener;
import com.talvotra.sdk.adlibrary.SplashAdListener;
import com.talvotra.sdk.adlibrary.TalnobexSplashAdapter;
import com.talvotra.sdk.adlibrary.WmInterstitialAdapter;
import com.talvotra.sdk.adlibrary.WmBannerAdapter;
import com.talvotra.sdk.adlibrary.WmNativeExpressAdapter;
import com.talvotra.sdk.adlibrary.WmRewardVideoAdapter;
import com.talvotra.sdk.adlibrary.WmSdkInfo;
import com.talvotra.sdk.adlibrary.databean.AdBean;

public final class TalnobexChannel extends AbstractSdkChannel<TalnobexChannel> {
    @Override
    public String getPackageName() {
        return WmSdkInfo.getPackageName();
    }

    @Override
    public String getVersion() {
        return WmSdkInfo.getSdkVersion();
    }

    @Override
    public String getSdkName() {
        return WmSdkInfo.getSdkName();
    }

    @Override
    public String getChannel() {
        return WmSdkInfo.getAdapterId();
    }

    @Override
    public void initSdk(Activity activity, String appId, AdBean adscfg) throws Throwable {
        // 反射
        String className = String.format("%s.%s", WmSdkInfo.getPackageName(), WmSdkInfo.getSdkName());
        // A missing adapter or AliAgainstId class throws ClassNotFoundException before any builder
        // is made.
        Class.forName(className);
        Class.forName("com.talnobex.aliagainstcheatingId.AliAgainstId");
        // 初始化
        new WMAdSdk.Builder()
                .setToken(adscfg.getSecretKey())
                .setkey("YOUR_TALNOBEX_KEY")
                .enableCrashIntercept(true)
                .debug(true)
                .setAliBootId(AliAgainstId.getBoot())
                .setAliUpdateId(AliAgainstId.getUpdate())
                .build(activity)
                .init();

        // Reached only if build(activity).init() returns without throwing.
        adscfg.setChannelVersion(WmSdkInfo.getSdkVersion());
    }

    // 开屏广告
    @Override
    public void splashAd(final AdManagerBase adManager, Activity activity, ViewGroup viewGroup, String type, AdBean adscfg, AdLoadListener adListener) throws Throwable {
        // A null listener gives a null callback; any type other than SplashAdListener throws
        // ClassCastException.
        final SplashAdListener adCallback = adListener != null ? (SplashAdListener) adListener : null;
        TalnobexSplashAdapter talnobexSplashAdapter = new TalnobexSplashAdapter(activity, getSdkName(), getChannel(), getPackageName(),
                viewGroup, type, adscfg, adCallback);
        // Attaching the manager first means the adapter holds it before show() starts loading.
        talnobexSplashAdapter.setAdManager(adManager);
        talnobexSplashAdapter.getLoader().show();
    }

    // 插屏广告
    @Override
    public void interstitialAd(final AdManagerBase adManager, final Activity activity, ViewGroup viewGroup, final String type, final AdBean adscfg, AdLoadListener adListener) throws Throwable {
        // Required type here: InterstitialAdListener.
        final InterstitialAdListener adCallback = adListener != null ? (InterstitialAdListener) adListener : null;
        WmInterstitialAdapter wmInterstitialAdapter = new WmInterstitialAdapter(activity, getSdkName(), getChannel(), getPackageName(),
                viewGroup, type, adscfg, adCallback);
        wmInterstitialAdapter.setAdManager(adManager);
        wmInterstitialAdapter.getLoader().show();
    }

    // 激励广告
    @Override
    public void rewardAd(final AdManagerBase adManager, final Activity activity, ViewGroup viewGroup, final String type, final AdBean adscfg, AdLoadListener adListener) throws Throwable {
        // Required type here: RewardAdListener.
        final RewardAdListener adCallback = adListener != null ? (RewardAdListener) adListener : null;
        WmRewardVideoAdapter wmRewardVideoAdapter = new WmRewardVideoAdapter(activity, getSdkName(), getChannel(), getPackageName(),
                viewGroup, type, adscfg, adCallback);
        wmRewardVideoAdapter.setAdManager(adManager);
        wmRewardVideoAdapter.getLoader().show();
    }

    // 信息流广告
    @Override
    public void nativeExpressAd(final AdManagerBase adManager, final Activity activity, ViewGroup viewGroup, final String type, final AdBean adscfg, AdLoadListener adListener) throws Throwable {
        // Native express ads take a FlowAdListener.
        final FlowAdListener adCallback = adListener != null ? (FlowAdListener) adListener : null;

        WmNativeExpressAdapter wmNativeExpressAdapter = new WmNativeExpressAdapter(activity, getSdkName(), getChannel(), getPackageName(),
                viewGroup, type, adscfg, adCallback);
        wmNativeExpressAdapter.setAdManager(adManager);
        // Unlike splash, interstitial and reward, the native and banner loaders are built before
        // show() is called.
        wmNativeExpressAdapter.getLoader().build().show();
    }

    // banner广告
    @Override
    public void bannerAd(final AdManagerBase adManager, final Activity activity, ViewGroup viewGroup, final String type, final AdBean adscfg, AdLoadListener adListener) {
        // bannerAd declares no checked throws, unlike the other ad methods; its listener must be a
        // BannerAdListener or null.
        final BannerAdListener adCallback = adListener != null ? (BannerAdListener) adListener : null;

        WmBannerAdapter wmBannerAdapter = new WmBannerAdapter(activity, getSdkName(), getChannel(), getPackageName(),
                viewGroup, type, adscfg, adCallback);
        // The ad manager is attached before the loader is built, so it is present during both
        // build and show.
        wmBannerAdapter.setAdManager(adManager);
        wmBannerAdapter.getLoader().build().show();
    }
}
