/*
 * Starts ad loads in two ways. launch runs a single channel for one AdBean by reflection and, when
 * that cannot start, reports the failure back to the owning AdManagerBase. Each load helper builds
 * one AdBean from fixed channel settings and a format key, and wraps it in a one-item list with a
 * StrategyConfig of parallel number 1. It then hands these, with a format string and a listener,
 * to the shared AdLoaderFactory and calls start on the result. The helpers differ in timeout, ad
 * key, listener type and, for banners, where the channel settings come from.
 */
package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.view.ViewGroup;

import com.talvotra.sdk.adlibrary.databean.AdBean;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class AdLauncher {

    /**
     * Starts one channel for one bean on the calling thread: a new instance of the channel class,
     * its init, then its method named by the type string ("splashAd", "rewardAd", ...). A missing
     * class, a format the channel does not offer or a failing call is reported to the owner under
     * the bean's key (105), so the request goes on without waiting out its timer.
     */
    public static void launch(AdManagerBase owner, Class<?> adClass, Activity activity, String type,
                              ViewGroup container, AdBean bean, AdLoadListener callback) {
        // Called before any check, so even an attempt that fails straight away is first marked as
        // loading and then reported as an error below.
        owner.tracker.markLoading(bean.getChannelNumber(), type, bean.getThirdAppId(), bean.getThirdAdsId());
        String error;
        // A null class means the channel number has no implementation here; e.g. channel number 7
        // gives the error text "no sdk config [7]".
        if (adClass == null) {
            error = "no sdk config [" + bean.getChannelNumber() + "]";
        } else {
            try {
                // The class needs a public no-argument constructor and must extend
                // ActivityAdSdkAdapter; a missing constructor falls to the reflective catch, a
                // failed cast to the RuntimeException catch.
                ActivityAdSdkAdapter<?> channel = (ActivityAdSdkAdapter<?>) adClass.getConstructor().newInstance();
                // init runs before the format method, so the channel already holds the owner,
                // activity, type and bean when the load begins.
                channel.init(owner, activity, type, bean);
                // Matched by name and a parameter count of six only; types are not checked, so a
                // six-argument method with other types throws IllegalArgumentException and lands
                // in the catch below.
                for (Method method : adClass.getMethods()) {
                    if (method.getName().equals(type) && method.getParameterCount() == 6) {
                        method.invoke(channel, owner, activity, container, type, bean, callback);
                        // Returning here skips the error report; from now on the channel, which
                        // was given both the owner and the callback, reports the outcome itself.
                        return;
                    }
                }
                // Reached when no public method, inherited ones included, has this name with six
                // parameters.
                error = "format not offered [" + type + "]";
            } catch (InvocationTargetException e) {
                error = "channel error " + e.getCause();
            } catch (ReflectiveOperationException | RuntimeException e) {
                error = "channel error " + e;
            }
        }
        // All three failure texts share this one report, formatted with the bean's channel name
        // and number.
        owner.reportError(bean.getChannelNumber(), type, bean.getThirdAppId(), bean.getThirdAdsId(), EventCode.EVENT_105,
                ErrorFormatter.formatError(bean.getChannelName(), bean.getChannelNumber(), EventCode.EVENT_105, error), false, bean);
    }

    /**
     * 展示开屏广告
     */
    public static void loadSplashAd(Activity activity, final ViewGroup container) {
        // One bean with a timeout of 10 * 1000 = 10000 and the channel number and name from
        // ChannelConfig; the third-party app id is left empty.
        AdBean adBean = new AdBean();
        adBean.setTimeOut(10 * 1000);
        adBean.setChannelNumber(ChannelConfig.getChannelNumber());
        adBean.setChannelName(ChannelConfig.getChannelName());
        adBean.setThirdAppId("");
        adBean.setSecretKey("YOUR_SECRET_KEY");
        adBean.setThirdAdsId(AdSdkConstants.splashKey);
        List<AdBean> adBeanList = new ArrayList<>();
        adBeanList.add(adBean);
        // Strategy identifier 2 with a parallel number of 1, matching the single bean in the list.
        StrategyConfig config = new StrategyConfig();
        config.setStrategyIdentifier(2);
        config.setParallelNumber(1);
        // The format string must equal the name of the channel method that launch invokes for it.
        AdLoaderFactory.getInstance().setConfig(config).load(activity, container, adBeanList, "splashAd", new SplashAdListener() {
            @Override

            public void onError(String placementId, int code, String message) {

            }

            @Override
            public void onError(String placementId, int code, String message, List<AdBean> failBeans) {

            }

            @Override
            public void onAdListReceived(List<AdItem> list) {

            }

            @Override
            public void onAdReceived(AdBean bean) {

            }

            @Override
            public void onAdLoaded(AdBean bean) {

            }

            @Override
            public void onFailure(String placementId, int code, String message) {

            }

            @Override
            public void onAdClicked(AdBean bean) {

            }

            @Override
            public void onAdSkipped(AdBean bean) {

            }

            @Override
            public void onAdClosed(AdBean bean) {

            }
        }).start();
    }

    /**
     * 展示插屏广告
     */
    public static void loadInterstitialAd(Activity activity, final ViewGroup container) {
        AdBean adBean = new AdBean();
        // Same setup as the splash load but with a 5 * 1000 = 5000 timeout and the interstitial
        // key.
        adBean.setTimeOut(5 * 1000);
        adBean.setChannelNumber(ChannelConfig.getChannelNumber());
        adBean.setChannelName(ChannelConfig.getChannelName());
        adBean.setThirdAppId("");
        adBean.setSecretKey("YOUR_SECRET_KEY");
        adBean.setThirdAdsId(AdSdkConstants.interstitialKey);
        List<AdBean> adBeanList = new ArrayList<>();
        adBeanList.add(adBean);
        StrategyConfig config = new StrategyConfig();
        config.setStrategyIdentifier(2);
        config.setParallelNumber(1);
        // The interstitial listener adds onAdExposed to the splash set of callbacks.
        AdLoaderFactory.getInstance().setConfig(config).load(activity, container, adBeanList, "interstitialAd", new InterstitialAdListener() {
            @Override

            public void onError(String placementId, int code, String message) {

            }

            @Override
            public void onError(String placementId, int code, String message, List<AdBean> failBeans) {

            }

            @Override
            public void onAdListReceived(List<AdItem> list) {

            }

            @Override
            public void onAdReceived(AdBean bean) {

            }

            @Override
            public void onAdLoaded(AdBean bean) {

            }

            @Override
            public void onFailure(String placementId, int code, String message) {

            }

            @Override
            public void onAdClicked(AdBean bean) {

            }

            @Override
            public void onAdClosed(AdBean bean) {

            }

            @Override
            public void onAdSkipped(AdBean bean) {

            }

            @Override
            public void onAdExposed(AdBean bean) {

            }
        }).start();
    }

    /**
     * 展示激励视频广告
     */
    public static void loadRewardAd(Activity activity, ViewGroup container) {
        AdBean adBean = new AdBean();
        // Uses the 10000 timeout of the splash load and the rewarded-video key from
        // AdSdkConstants.
        adBean.setTimeOut(10 * 1000);
        adBean.setChannelNumber(ChannelConfig.getChannelNumber());
        adBean.setChannelName(ChannelConfig.getChannelName());
        adBean.setThirdAppId("");
        adBean.setSecretKey("YOUR_SECRET_KEY");
        adBean.setThirdAdsId(AdSdkConstants.stimulateVideoKey);
        List<AdBean> adBeanList = new ArrayList<>();
        adBeanList.add(adBean);
        StrategyConfig config = new StrategyConfig();
        config.setStrategyIdentifier(2);
        config.setParallelNumber(1);
        // RewardAdListener adds reward verification and play start and end to the interstitial
        // callbacks.
        AdLoaderFactory.getInstance().setConfig(config).load(activity, container, adBeanList, "rewardAd", new RewardAdListener() {
            @Override

            public void onError(String placementId, int code, String message) {

            }

            @Override
            public void onError(String placementId, int code, String message, List<AdBean> failBeans) {

            }

            @Override
            public void onAdListReceived(List<AdItem> list) {

            }

            @Override
            public void onAdReceived(AdBean bean) {

            }

            @Override
            public void onAdLoaded(AdBean bean) {

            }

            @Override
            public void onFailure(String placementId, int code, String message) {

            }

            @Override
            public void onAdClicked(AdBean bean) {

            }

            @Override
            public void onAdClosed(AdBean bean) {

            }

            @Override
            public void onAdSkipped(AdBean bean) {

            }

            @Override
            public void onAdExposed(AdBean bean) {

            }

            @Override
            public void onRewardVerified(AdBean bean) {

            }

            @Override
            public void onAdPlayStart(AdBean bean) {

            }

            @Override
            public void onAdPlayEnd(AdBean bean) {

            }
        }).start();
    }


    /**
     * 展示Banner广告
     */
    public static void loadBannerAd(Activity activity, ViewGroup container) {
        // Unlike the three loads above, channel number and name come from GdtSdkInfo, fixed
        // third-party ids are set and no secret key is set.
        AdBean adBean = new AdBean();
        adBean.setTimeOut(5 * 1000);
        adBean.setChannelNumber(GdtSdkInfo.getChannelNumber());
        adBean.setChannelName(GdtSdkInfo.getChannelName());
        adBean.setThirdAppId("YOUR_THIRD_APP_ID");
        adBean.setThirdAdsId("YOUR_THIRD_ADS_ID");
        List<AdBean> adBeanList = new ArrayList<>();
        adBeanList.add(adBean);
        StrategyConfig config = new StrategyConfig();
        config.setStrategyIdentifier(2);
        config.setParallelNumber(1);
        // BannerAdListener has its own onAdError taking the bean, besides the inherited error
        // callbacks.
        AdLoaderFactory.getInstance().setConfig(config).load(activity, container, adBeanList, "bannerAd", new BannerAdListener() {
            @Override

            public void onError(String placementId, int code, String message) {

            }

            @Override
            public void onError(String placementId, int code, String message, List<AdBean> failBeans) {

            }

            @Override
            public void onAdListReceived(List<AdItem> list) {

            }

            @Override
            public void onAdReceived(AdBean bean) {

            }

            @Override
            public void onFailure(String placementId, int code, String message) {

            }

            @Override
            public void onAdError(AdBean bean) {

            }

            @Override
            public void onAdExposed(AdBean bean) {

            }

            @Override
            public void onAdClicked(AdBean bean) {

            }

            @Override
            public void onAdClosed(AdBean bean) {

            }
        }).start();
    }

    public static void loadEmptyAd(Activity activity, ViewGroup container) {
    }
}
