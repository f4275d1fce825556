/*
 * Connects the Toutiao ad SDK to the library's channel adapter contract. init builds the config
 * entirely by reflection: class names are formed from getPackageName() plus simple names in
 * ToutiaoInfo, and appId, debug and build are chained on the builder. It then starts the SDK with
 * a callback that only logs, reads the SDK version through the SDK's ad manager, and sets a
 * volatile flag. The ad methods check that flag once, without waiting. They then either report
 * EVENT_102 or build a Toutiao-specific handler, attach the manager and call prepare().load().
 * init must therefore have completed before any ad request can load.
 */
package com.talvotra.sdk.adlibrary.channels;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.talvotra.sdk.adlibrary.ActivityAdSdkAdapter;
import com.talvotra.sdk.adlibrary.AdConfig;
import com.talvotra.sdk.adlibrary.AdLoadListener;
import com.talvotra.sdk.adlibrary.SdkError;
import com.talvotra.sdk.adlibrary.AdManagerBase;
import com.talvotra.sdk.adlibrary.BannerAdListener;
import com.talvotra.sdk.adlibrary.DrawAdLoadListener;
import com.talvotra.sdk.adlibrary.ErrorFormatter;
import com.talvotra.sdk.adlibrary.FlowAdListener;
import com.talvotra.sdk.adlibrary.FullScreenVideoAdListener;
import com.talvotra.sdk.adlibrary.InterstitialAdListener;
import com.talvotra.sdk.adlibrary.LogUtils;
import com.talvotra.sdk.adlibrary.RewardAdListener;
import com.talvotra.sdk.adlibrary.SplashAdListener;
import com.talvotra.sdk.adlibrary.ToutiaoBannerAdHandler;
import com.talvotra.sdk.adlibrary.ToutiaoChannelApi;
import com.talvotra.sdk.adlibrary.ToutiaoDrawAdHandler;
import com.talvotra.sdk.adlibrary.ToutiaoFlowAdHandler;
import com.talvotra.sdk.adlibrary.ToutiaoFullScreenAdHandler;
import com.talvotra.sdk.adlibrary.ToutiaoInfo;
import com.talvotra.sdk.adlibrary.ToutiaoInterstitialAdHandler;
import com.talvotra.sdk.adlibrary.ToutiaoRewardAdHandler;
import com.talvotra.sdk.adlibrary.ToutiaoSplashAdHandler;
import com.talvotra.sdk.adlibrary.EventCode;
import com.talvotra.sdk.adlibrary.databean.AdBean;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Toutiao SDK Adapter
 */
public class ToutiaoChannel extends ActivityAdSdkAdapter<ToutiaoChannel> implements ToutiaoChannelApi {
    private static final String TAG = ToutiaoChannel.class.getName();
    /**
     * Becomes true once all the reflective calls in init return without throwing. The outcome
     * reported to the InitCallback never changes it, so a later fail callback still leaves the
     * flag true.
     */
    private volatile boolean initialized = false;

    public ToutiaoChannel() {
    }

    @Override
    public String getPackageName() {
        return ToutiaoInfo.packageName();
    }

    @Override
    public String getVersion() {
        return ToutiaoInfo.version();
    }

    @Override
    public String getSdkName() {
        return ToutiaoInfo.sdkName();
    }

    @Override
    public String getChannel() {
        return ToutiaoInfo.channel();
    }

    @Override
    public ToutiaoChannel init(AdManagerBase adManager, Activity activity, String type, AdBean adBean) {
        if (adBean == null || TextUtils.isEmpty(adBean.getThirdAppId())) {
            LogUtils.error(new SdkError(EventCode.EVENT_106, getChannel() + " appId empty error"), true);
            initialized = false;
            return this;
        }
        try {

            // String.format joins the package and the simple name with a dot. For example, package
            // a.b and simple name C give a.b.C. The SDK class name below is formed the same way.
            String builderClassName = String.format("%s.%s", getPackageName(), ToutiaoInfo.configBuilderSimpleName());
            Object builder = getInstanceConstructor(builderClassName).newInstance();
            // Each of these three Method objects is invoked on a builder instance below, not
            // statically. A missing method on the builder class raises NoSuchMethodException,
            // which is reported as a channel interface error.
            Method appIdMethod = getStaticMethod(builderClassName, "appId", String.class);
            Method debugMethod = getStaticMethod(builderClassName, "debug", boolean.class);
            Method buildMethod = getStaticMethod(builderClassName, "build");
            // appId is invoked on the new builder, and debug is invoked on whatever appId
            // returned. build then runs on debug's result, so the chain depends on each setter
            // returning the builder. The debug value comes from AdConfig.config().sdkDebug(),
            // whereas the Kuaishou adapter always passes false.
            Object configuredBuilder = debugMethod.invoke(appIdMethod.invoke(builder, adBean.getThirdAppId()), AdConfig.config().sdkDebug());
            // The built config's runtime class is used just below as the parameter type that
            // selects the SDK's init method.
            Object adConfig = buildMethod.invoke(configuredBuilder);
            String sdkClassName = String.format("%s.%s", getPackageName(), ToutiaoInfo.sdkSimpleName());
            // Starts the SDK with the Activity as its Context. The anonymous InitCallback only
            // writes log lines. Neither success nor fail affects the flag or reports to the
            // manager.
            getStaticMethod(sdkClassName, "init", Context.class, adConfig.getClass(), TTAdSdk.InitCallback.class).invoke(null, activity, adConfig, new TTAdSdk.InitCallback() {

                @Override
                public void success() {
                    Log.d(TAG, "success: f7 init success");
                }

                @Override
                public void fail(int i, String s) {
                    Log.d(TAG, "code:" + i + "fail:f7 init fail:" + s);
                }
            });
            // getAdManager is a static call on the SDK class. Its result is the receiver for
            // getSDKVersion, which is looked up on a fixed class name rather than one built from
            // getPackageName().
            Object ttAdManager = getStaticMethod(sdkClassName, "getAdManager").invoke(null);
            String sdkVersion = null;
            sdkVersion = (String) getStaticMethod("com.bytedance.sdk.openadsdk.TTAdManager", "getSDKVersion").invoke(ttAdManager);
            // A null or empty version string from the SDK falls back to ToutiaoInfo.version()
            // before it is stored on the AdBean.
            adBean.setChannelVersion(TextUtils.isEmpty(sdkVersion) ? ToutiaoInfo.version() : sdkVersion);
            // This is reached only when every reflective call above has returned, so any exception
            // leaves the flag false.
            initialized = true;
        } catch (ClassNotFoundException e) {
            // Each catch reports EVENT_106 with a formatted message, logs it and clears the flag.
            // The branches differ only in the message prefix. The last branch also receives
            // exceptions thrown inside the SDK, wrapped in InvocationTargetException.
            adManager.reportFailure(adBean.getChannelNumber(), type, adBean.getThirdAppId(), adBean.getThirdAdsId(), EventCode.EVENT_106, ErrorFormatter.formatError(adBean.getChannelName(), adBean.getChannelNumber(), EventCode.EVENT_106, "No channel package at present " + e.getMessage()), false, adBean);
            LogUtils.error(getSdkName(), new SdkError(EventCode.EVENT_106, "No channel package at present " + e.getMessage()));
            initialized = false;
        } catch (NoSuchMethodException e) {
            adManager.reportFailure(adBean.getChannelNumber(), type, adBean.getThirdAppId(), adBean.getThirdAdsId(), EventCode.EVENT_106, ErrorFormatter.formatError(adBean.getChannelName(), adBean.getChannelNumber(), EventCode.EVENT_106, "Channel interface error " + e.getMessage()), false, adBean);
            LogUtils.error(getSdkName(), new SdkError(EventCode.EVENT_106, "Channel interface error " + e.getMessage()));
            initialized = false;
        } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
            adManager.reportFailure(adBean.getChannelNumber(), type, adBean.getThirdAppId(), adBean.getThirdAdsId(), EventCode.EVENT_106, ErrorFormatter.formatError(adBean.getChannelName(), adBean.getChannelNumber(), EventCode.EVENT_106, "unknown error " + e.getMessage()), false, adBean);
            LogUtils.error(getSdkName(), new SdkError(EventCode.EVENT_106, "unknown error " + e.getMessage()));
            initialized = false;
        }
        return this;
    }

    @Override
    public void bannerAd(AdManagerBase adManager, Activity activity, ViewGroup container, String type, AdBean adBean, AdLoadListener adCallback) {
        BannerAdListener bannerAdListener = null;
        if (adCallback != null) {
            bannerAdListener = (BannerAdListener) adCallback;
        }
        // There is no wait here. A request that arrives before init finishes fails at once with
        // EVENT_102, and every Toutiao failure report passes true as its seventh argument.
        if (!initialized) {
            adManager.reportFailure(adBean.getChannelNumber(), type, adBean.getThirdAppId(), adBean.getThirdAdsId(), EventCode.EVENT_102, ErrorFormatter.formatError(adBean.getChannelName(), adBean.getChannelNumber(), EventCode.EVENT_102, "sdk init error"), true, adBean);
            LogUtils.error(getSdkName(), new SdkError(EventCode.EVENT_102, String.format("sdk init error [%s]", getChannel())));
        } else {
            // Builds the banner handler with the container it renders into, attaches the manager,
            // then calls load on the object that prepare returns.
            ToutiaoBannerAdHandler handler = new ToutiaoBannerAdHandler(activity, getSdkName(), getChannel(), getPackageName(), container, type, adBean, bannerAdListener);
            handler.setAdManager(adManager);
            handler.prepare().load();
        }
    }

    @Override
    public void splashAd(AdManagerBase adManager, Activity activity, ViewGroup container, String type, AdBean adBean, AdLoadListener adCallback) {
        SplashAdListener splashAdListener = null;
        if (adCallback != null) {
            splashAdListener = (SplashAdListener) adCallback;
        }
        if (!initialized) {
            adManager.reportFailure(adBean.getChannelNumber(), type, adBean.getThirdAppId(), adBean.getThirdAdsId(), EventCode.EVENT_102, ErrorFormatter.formatError(adBean.getChannelName(), adBean.getChannelNumber(), EventCode.EVENT_102, "sdk init error"), true, adBean);
            LogUtils.error(getSdkName(), new SdkError(EventCode.EVENT_102, String.format("sdk init error [%s]", getChannel())));
        } else {
            ToutiaoSplashAdHandler handler = new ToutiaoSplashAdHandler(activity, getSdkName(), getChannel(), getPackageName(), container, type, adBean, splashAdListener);
            handler.setAdManager(adManager);
            handler.prepare().load();
        }
    }

    @Override
    public void interstitialAd(AdManagerBase adManager, Activity activity, ViewGroup container, String type, AdBean adBean, AdLoadListener adCallback) {
        InterstitialAdListener interstitialAdListener = null;
        if (adCallback != null) {
            interstitialAdListener = (InterstitialAdListener) adCallback;
        }
        if (!initialized) {
            adManager.reportFailure(adBean.getChannelNumber(), type, adBean.getThirdAppId(), adBean.getThirdAdsId(), EventCode.EVENT_102, ErrorFormatter.formatError(adBean.getChannelName(), adBean.getChannelNumber(), EventCode.EVENT_102, "sdk init error"), true, adBean);
            LogUtils.error(getSdkName(), new SdkError(EventCode.EVENT_102, String.format("sdk init error [%s]", getChannel())));
        } else {
            ToutiaoInterstitialAdHandler handler = new ToutiaoInterstitialAdHandler(activity, getSdkName(), getChannel(), getPackageName(), type, adBean, interstitialAdListener);
            handler.setAdManager(adManager);
            handler.prepare().load();
        }
    }

    @Override
    public void rewardAd(AdManagerBase adManager, Activity activity, ViewGroup container, String type, AdBean adBean, AdLoadListener adCallback) {
        RewardAdListener rewardAdListener = null;
        if (adCallback != null) {
            rewardAdListener = (RewardAdListener) adCallback;
        }
        if (!initialized) {
            adManager.reportFailure(adBean.getChannelNumber(), type, adBean.getThirdAppId(), adBean.getThirdAdsId(), EventCode.EVENT_102, ErrorFormatter.formatError(adBean.getChannelName(), adBean.getChannelNumber(), EventCode.EVENT_102, "sdk init error"), true, adBean);
            LogUtils.error(getSdkName(), new SdkError(EventCode.EVENT_102, String.format("sdk init error [%s]", getChannel())));
        } else {
            ToutiaoRewardAdHandler handler = new ToutiaoRewardAdHandler(activity, getSdkName(), getChannel(), getPackageName(), type, adBean, rewardAdListener);
            handler.setAdManager(adManager);
            handler.prepare().load();
        }
    }

    @Override
    public void fLowAd(AdManagerBase adManager, Activity activity, ViewGroup container, String type, AdBean adBean, AdLoadListener adCallback) {
        FlowAdListener flowAdListener = null;
        if (adCallback != null) {
            flowAdListener = (FlowAdListener) adCallback;
        }

        if (!initialized) {
            adManager.reportFailure(adBean.getChannelNumber(), type, adBean.getThirdAppId(), adBean.getThirdAdsId(), EventCode.EVENT_102, ErrorFormatter.formatError(adBean.getChannelName(), adBean.getChannelNumber(), EventCode.EVENT_102, "sdk init error"), true, adBean);
            LogUtils.error(getSdkName(), new SdkError(EventCode.EVENT_102, String.format("sdk init error [%s]", getChannel())));
        } else {
            ToutiaoFlowAdHandler handler = new ToutiaoFlowAdHandler(activity, getSdkName(), getChannel(), getPackageName(), type, adBean, adManager.getRequestParams().getAdCount(), flowAdListener);
            handler.setAdManager(adManager);
            handler.prepare().load();
        }
    }

    @Override
    public void fullScreenVideoAd(AdManagerBase adManager, Activity activity, ViewGroup container, String type, AdBean adBean, AdLoadListener adCallback) {
        FullScreenVideoAdListener fullScreenVideoAdListener = null;
        if (adCallback != null) {
            fullScreenVideoAdListener = (FullScreenVideoAdListener) adCallback;
        }
        if (!initialized) {
            adManager.reportFailure(adBean.getChannelNumber(), type, adBean.getThirdAppId(), adBean.getThirdAdsId(), EventCode.EVENT_102, ErrorFormatter.formatError(adBean.getChannelName(), adBean.getChannelNumber(), EventCode.EVENT_102, "sdk init error"), true, adBean);
            LogUtils.error(getSdkName(), new SdkError(EventCode.EVENT_102, String.format("sdk init error [%s]", getChannel())));
        } else {
            ToutiaoFullScreenAdHandler handler = new ToutiaoFullScreenAdHandler(activity, getSdkName(), getChannel(), getPackageName(), type, adBean, fullScreenVideoAdListener);
            handler.setAdManager(adManager);
            handler.prepare().load();
        }
    }

    @Override
    public void drawAd(AdManagerBase adManager, Activity activity, ViewGroup container, String type, AdBean adBean, AdLoadListener adCallback) {
        DrawAdLoadListener drawAdListener = null;
        if (adCallback != null) {
            drawAdListener = (DrawAdLoadListener) adCallback;
        }
        if (!initialized) {
            adManager.reportFailure(adBean.getChannelNumber(), type, adBean.getThirdAppId(), adBean.getThirdAdsId(), EventCode.EVENT_102, ErrorFormatter.formatError(adBean.getChannelName(), adBean.getChannelNumber(), EventCode.EVENT_102, "sdk init error"), true, adBean);
            LogUtils.error(getSdkName(), new SdkError(EventCode.EVENT_102, String.format("sdk init error [%s]", getChannel())));
        } else {
            ToutiaoDrawAdHandler handler = new ToutiaoDrawAdHandler(activity, getSdkName(), getChannel(), getPackageName(), type, adBean, adManager.getRequestParams().getAdCount(), drawAdListener);
            handler.setAdManager(adManager);
            handler.prepare().load();
        }
    }

}
