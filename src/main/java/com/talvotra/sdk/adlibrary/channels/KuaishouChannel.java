/*
 * Connects the Kuaishou ad SDK to the library's channel adapter contract. init creates the SDK
 * config builder and calls the SDK's static entry points by reflection, using the app id carried
 * in the AdBean. It records the outcome in a volatile flag, which is the only state init shares
 * with the ad methods. Each ad method casts the caller's generic listener to its format's type and
 * calls waitForInit. It then either reports an EVENT_102 failure to the AdManagerBase or builds a
 * handler for that format, attaches the manager and calls prepare().load(). waitForInit only waits
 * for init, so init must have run or be running on another thread.
 */
package com.talvotra.sdk.adlibrary.channels;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.talvotra.sdk.adlibrary.ActivityAdSdkAdapter;
import com.talvotra.sdk.adlibrary.AdLoadListener;
import com.talvotra.sdk.adlibrary.SdkError;
import com.talvotra.sdk.adlibrary.AdManagerBase;
import com.talvotra.sdk.adlibrary.AdSDK;
import com.talvotra.sdk.adlibrary.ContentAllianceAdListener;
import com.talvotra.sdk.adlibrary.DrawAdLoadListener;
import com.talvotra.sdk.adlibrary.ErrorFormatter;
import com.talvotra.sdk.adlibrary.FlowAdListener;
import com.talvotra.sdk.adlibrary.FullScreenVideoAdListener;
import com.talvotra.sdk.adlibrary.InterstitialAdListener;
import com.talvotra.sdk.adlibrary.KuaishouChannelApi;
import com.talvotra.sdk.adlibrary.KuaishouInfo;
import com.talvotra.sdk.adlibrary.LogUtils;
import com.talvotra.sdk.adlibrary.RewardAdListener;
import com.talvotra.sdk.adlibrary.SplashAdListener;
import com.talvotra.sdk.adlibrary.DrawAdHandler;
import com.talvotra.sdk.adlibrary.FlowAdHandler;
import com.talvotra.sdk.adlibrary.FullScreenAdHandler;
import com.talvotra.sdk.adlibrary.InterstitialAdHandler;
import com.talvotra.sdk.adlibrary.RewardAdHandler;
import com.talvotra.sdk.adlibrary.SplashAdHandler;
import com.talvotra.sdk.adlibrary.VideoAdHandler;
import com.talvotra.sdk.adlibrary.EventCode;
import com.talvotra.sdk.adlibrary.databean.AdBean;

import java.lang.reflect.InvocationTargetException;

/**
 * Kuaishou SDK Adapter
 */
public class KuaishouChannel extends ActivityAdSdkAdapter<KuaishouChannel> implements KuaishouChannelApi {
    private static final String TAG = KuaishouChannel.class.getName();
    /**
     * True only after every step of init has returned without throwing, and reset to false on each
     * failure path. It is volatile so that a thread polling in waitForInit sees a value written by
     * the thread that runs init.
     */
    private volatile boolean initialized = false;

    public KuaishouChannel() {
    }

    @Override
    public String getPackageName() {
        return KuaishouInfo.packageName();
    }

    @Override
    public String getVersion() {
        return KuaishouInfo.version();
    }

    @Override
    public String getSdkName() {
        return KuaishouInfo.sdkName();
    }

    @Override
    public String getChannel() {
        return KuaishouInfo.channel();
    }

    @Override
    public KuaishouChannel init(AdManagerBase adManager, Activity activity, String type, AdBean adBean) {
        if (adBean == null || TextUtils.isEmpty(adBean.getThirdAppId())) {
            LogUtils.error(new SdkError(EventCode.EVENT_106, getChannel() + " appId empty error"), true);
            initialized = false;
            return this;
        }
        try {
            // The builder is made through getInstanceConstructor from the class name in
            // KuaishouInfo. Lookup and invocation failures from this and the calls below end in
            // the catch blocks, not in a thrown exception.
            SdkConfig.Builder builder = (SdkConfig.Builder) getInstanceConstructor(KuaishouInfo.configBuilderClassName()).newInstance();
            builder.appId(adBean.getThirdAppId());
            builder.showNotification(false);
            builder.debug(false);
            // The SDK's static init receives the Activity as its Context. The parameter types
            // given to getStaticMethod select the overload, and no receiver is passed because the
            // call is static.
            getStaticMethod(KuaishouInfo.sdkClassName(), "init", Context.class, SdkConfig.class).invoke(null, activity, builder.build());
            // Personal recommendation is on when the request's personalRecommend value is 1 or
            // AdSDK.state is true. For example, a value of 0 with AdSDK.state false passes false,
            // and a value of 0 with AdSDK.state true passes true.
            getStaticMethod(KuaishouInfo.sdkClassName(), "setPersonalRecommend", boolean.class).invoke(null, adManager.getRequestParams().getPersonalRecommend() == 1 || AdSDK.state);
            new KsAdSDK();
            String sdkVersion;
            // Asks the loaded SDK for its own version string. TextUtils.isEmpty treats both null
            // and "" as empty, and in either case the channel version stored on the AdBean falls
            // back to KuaishouInfo.version().
            sdkVersion = (String) getStaticMethod(KuaishouInfo.sdkClassName(), "getSDKVersion").invoke(null);
            adBean.setChannelVersion(TextUtils.isEmpty(sdkVersion) ? KuaishouInfo.version() : sdkVersion);
            // Set as the last step, so an exception anywhere above leaves the flag false and ad
            // requests fail with EVENT_102.
            initialized = true;
        } catch (ClassNotFoundException e) {
            // Each catch reports EVENT_106 through the manager with a formatted message, logs the
            // same error and clears the flag. The three branches differ only in the prefix of the
            // message.
            adManager.reportFailure(adBean.getChannelNumber(), type, adBean.getThirdAppId(), adBean.getThirdAdsId(), EventCode.EVENT_106,
                    ErrorFormatter.formatError(adBean.getChannelName(), adBean.getChannelNumber(), EventCode.EVENT_106, "No channel package at present " + e.getMessage()), false, adBean);
            LogUtils.error(getSdkName(), new SdkError(EventCode.EVENT_106, "No channel package at present " + e.getMessage()));
            initialized = false;
        } catch (NoSuchMethodException e) {
            adManager.reportFailure(adBean.getChannelNumber(), type, adBean.getThirdAppId(), adBean.getThirdAdsId(), EventCode.EVENT_106,
                    ErrorFormatter.formatError(adBean.getChannelName(), adBean.getChannelNumber(), EventCode.EVENT_106, "Channel interface error " + e.getMessage()), false, adBean);
            LogUtils.error(getSdkName(), new SdkError(EventCode.EVENT_106, "Channel interface error " + e.getMessage()));
            initialized = false;
        } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
            adManager.reportFailure(adBean.getChannelNumber(), type, adBean.getThirdAppId(), adBean.getThirdAdsId(), EventCode.EVENT_106,
                    ErrorFormatter.formatError(adBean.getChannelName(), adBean.getChannelNumber(), EventCode.EVENT_106, "unknown error " + e.getMessage()), false, adBean);
            LogUtils.error(getSdkName(), new SdkError(EventCode.EVENT_106, "unknown error " + e.getMessage()));
            initialized = false;
        }
        return this;
    }

    @Override
    public void splashAd(AdManagerBase adManager, Activity activity, ViewGroup container, String type, AdBean adBean, AdLoadListener adCallback) {
        SplashAdListener splashAdListener = null;
        if (adCallback != null) {
            splashAdListener = (SplashAdListener) adCallback;
        }
        // Blocks the calling thread while init has not yet succeeded. If the flag is still false
        // after the wait, the request is reported as failed instead of loaded.
        waitForInit();
        if (!initialized) {
            // Splash, interstitial and reward pass false as the seventh reportFailure argument.
            // Flow, draw, full-screen and video pass true.
            adManager.reportFailure(adBean.getChannelNumber(), type, adBean.getThirdAppId(), adBean.getThirdAdsId(), EventCode.EVENT_102, ErrorFormatter.formatError(adBean.getChannelName(), adBean.getChannelNumber(), EventCode.EVENT_102, "sdk init error"), false, adBean);
            LogUtils.error(getSdkName(), new SdkError(EventCode.EVENT_102, "sdk init error"));
        } else {
            // The splash handler is the only handler besides the video handler that receives the
            // container view. load is called on the object that prepare returns.
            SplashAdHandler handler = new SplashAdHandler(activity, getSdkName(), getChannel(), getPackageName(), container, type, adBean, splashAdListener);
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
        waitForInit();
        if (!initialized) {
            adManager.reportFailure(adBean.getChannelNumber(), type, adBean.getThirdAppId(), adBean.getThirdAdsId(), EventCode.EVENT_102, ErrorFormatter.formatError(adBean.getChannelName(), adBean.getChannelNumber(), EventCode.EVENT_102, "sdk init error"), false, adBean);
            LogUtils.error(getSdkName(), new SdkError(EventCode.EVENT_102, "sdk init error"));
        } else {
            InterstitialAdHandler handler = new InterstitialAdHandler(activity, getSdkName(), getChannel(), getPackageName(), type, adBean, interstitialAdListener);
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
        waitForInit();
        if (!initialized) {
            adManager.reportFailure(adBean.getChannelNumber(), type, adBean.getThirdAppId(), adBean.getThirdAdsId(), EventCode.EVENT_102, ErrorFormatter.formatError(adBean.getChannelName(), adBean.getChannelNumber(), EventCode.EVENT_102, "sdk init error"), false, adBean);
            LogUtils.error(getSdkName(), new SdkError(EventCode.EVENT_102, String.format("sdk init error [%s]", getChannel())));
        } else {
            RewardAdHandler handler = new RewardAdHandler(activity, getSdkName(), getChannel(), getPackageName(), type, adBean, rewardAdListener);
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
        waitForInit();
        if (!initialized) {
            adManager.reportFailure(adBean.getChannelNumber(), type, adBean.getThirdAppId(), adBean.getThirdAdsId(), EventCode.EVENT_102, ErrorFormatter.formatError(adBean.getChannelName(), adBean.getChannelNumber(), EventCode.EVENT_102, "sdk init error"), true, adBean);
            LogUtils.error(getSdkName(), new SdkError(EventCode.EVENT_102, String.format("sdk init error [%s]", getChannel())));
        } else {
            // The ad count is read from the manager's request params at call time, so each request
            // uses the count that is current when it is made.
            FlowAdHandler handler = new FlowAdHandler(activity, getSdkName(), getChannel(), getPackageName(), type, adBean, adManager.getRequestParams().getAdCount(), flowAdListener);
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
        waitForInit();
        if (!initialized) {
            adManager.reportFailure(adBean.getChannelNumber(), type, adBean.getThirdAppId(), adBean.getThirdAdsId(), EventCode.EVENT_102, ErrorFormatter.formatError(adBean.getChannelName(), adBean.getChannelNumber(), EventCode.EVENT_102, "sdk init error"), true, adBean);
            LogUtils.error(getSdkName(), new SdkError(EventCode.EVENT_102, String.format("sdk init error [%s]", getChannel())));
        } else {
            DrawAdHandler handler = new DrawAdHandler(activity, getSdkName(), getChannel(), getPackageName(), type, adBean, adManager.getRequestParams().getAdCount(), drawAdListener);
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
        waitForInit();
        if (!initialized) {
            adManager.reportFailure(adBean.getChannelNumber(), type, adBean.getThirdAppId(), adBean.getThirdAdsId(), EventCode.EVENT_102, ErrorFormatter.formatError(adBean.getChannelName(), adBean.getChannelNumber(), EventCode.EVENT_102, "sdk init error"), true, adBean);
            LogUtils.error(getSdkName(), new SdkError(EventCode.EVENT_102, String.format("sdk init error [%s]", getChannel())));
        } else {
            FullScreenAdHandler handler = new FullScreenAdHandler(activity, getSdkName(), getChannel(), getPackageName(), type, adBean, fullScreenVideoAdListener);
            handler.setAdManager(adManager);
            handler.prepare().load();
        }
    }

    @Override
    public void videoAd(AdManagerBase adManager, Activity activity, ViewGroup container, String type, AdBean adBean, AdLoadListener adCallback) {
        ContentAllianceAdListener contentAllianceAdListener = null;
        if (adCallback != null) {
            contentAllianceAdListener = (ContentAllianceAdListener) adCallback;
        }
        waitForInit();
        if (!initialized) {
            adManager.reportFailure(adBean.getChannelNumber(), type, adBean.getThirdAppId(), adBean.getThirdAdsId(), EventCode.EVENT_102, ErrorFormatter.formatError(adBean.getChannelName(), adBean.getChannelNumber(), EventCode.EVENT_102, "sdk init error"), true, adBean);
            LogUtils.error(getSdkName(), new SdkError(EventCode.EVENT_102, String.format("sdk init error [%s]", getChannel())));
        } else {
            VideoAdHandler handler = new VideoAdHandler(activity, getSdkName(), getChannel(), getPackageName(), container, type, adBean, contentAllianceAdListener);
            handler.setAdManager(adManager);
            handler.prepare().load();
        }
    }

    /**
     * Waits up to two seconds for the SDK initialization to finish.
     */
    private synchronized void waitForInit() {
        // Returns at once when the flag is already true. Because the method is synchronized on
        // this adapter, concurrent ad requests wait one after another. If init never succeeds,
        // each of them spends the full timeout in turn, so three queued requests take about six
        // seconds. The method never starts init itself.
        if (!initialized) {
            long start = System.currentTimeMillis(), now = System.currentTimeMillis();
            // Polls every 10 ms. The loop ends once more than 2000 ms have passed since the start,
            // so a flag that never changes gives about 200 polls and roughly 2.0 to 2.01 seconds
            // of blocking.
            while (!initialized && (now - start <= 2000)) {
                try {
                    Thread.sleep(10);
                    now = System.currentTimeMillis();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // The caller checks the flag itself and may see the interrupt.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }
}
