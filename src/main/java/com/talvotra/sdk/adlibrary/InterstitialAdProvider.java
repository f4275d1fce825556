/*
 * Loads an interstitial ad through the Umeng union SDK and relays the outcome, for one AdBean, to
 * an InterstitialAdListener. Two routes deliver results: closeListener, which is passed to the
 * static load call, and adCallback, which is placed in the AdCallbackRegistry singleton during
 * initSdk. The three public report methods perform the same reporting as adCallback's three
 * handlers. Failures go to sdkContext.reportError and LogUtils.error, and no event stamps are
 * written to adBean.
 */
package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.union.api.UMUnionApi;
import com.talvotra.sdk.adlibrary.api.AdCallback;
import com.talvotra.sdk.adlibrary.databean.AdBean;

import java.lang.reflect.InvocationTargetException;

/**
 * Interstitial adapter over the Umeng union SDK, called through reflection. prepareAd checks
 * the SDK and registers adCallback, requestAd loads, and showQueuedAd returns this.
 */
public class InterstitialAdProvider extends BaseAdSdkAdapter {
    private Activity activity;
    private String tag = "";
    private String sceneId = "";
    private String placementId = "";
    private String adSlotId = "";
    private AdBean adBean;
    private InterstitialAdListener listener;

    /**
     * A no-argument instance would leave adBean null, so only the full constructor is reachable
     * from outside.
     */
    private InterstitialAdProvider() {
    }

    public InterstitialAdProvider(Activity activity, String tag, String sceneId, String placementId, String adSlotId, AdBean adBean, InterstitialAdListener listener) {
        this.activity = activity;
        this.tag = tag;
        this.sceneId = sceneId;
        this.placementId = placementId;
        this.adSlotId = adSlotId;
        this.adBean = adBean;
        this.listener = listener;
    }

    /**
     * getInitStatus is invoked statically and its result is discarded, so the call matters only
     * for whether it throws. A missing class or method is reported as 106.
     */
    public InterstitialAdProvider initSdk() {
        try {
            getAccessibleMethod(
                    "com.umeng.commonsdk.UMConfigure",
                    "getInitStatus"
            ).invoke(null);
            // Runs only after the reflective call returns. When the SDK is absent, this instance
            // registers no callback and adCallback never fires for it.
            AdCallbackRegistry.getInstance().setAdCallback(adCallback);
        } catch (NoSuchMethodException | ClassNotFoundException e) {
            e.printStackTrace();
            sdkContext.reportError(
                    adBean.getChannelNumber(),
                    adSlotId,
                    adBean.getThirdAppId(),
                    adBean.getThirdAdsId(),
                    EventCode.EVENT_106,
                    ErrorFormatter.formatError(
                            adBean.getChannelName(),
                            adBean.getChannelNumber(),
                            EventCode.EVENT_106,
                            "No channel package at present " + e.getMessage()),
                    false,
                    adBean);
            LogUtils.error(tag, new SdkError(
                    EventCode.EVENT_106,
                    "No channel package at present " + e.getMessage()));
        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            sdkContext.reportError(
                    adBean.getChannelNumber(),
                    adSlotId,
                    adBean.getThirdAppId(),
                    adBean.getThirdAdsId(),
                    EventCode.EVENT_106,
                    ErrorFormatter.formatError(
                            adBean.getChannelName(),
                            adBean.getChannelNumber(),
                            EventCode.EVENT_106,
                            "unknown error " + e.getMessage()),
                    false,
                    adBean);
            LogUtils.error(tag, new SdkError(
                    EventCode.EVENT_106,
                    "unknown error " + e.getMessage()));
        }
        return this;
    }

    public InterstitialAdProvider loadInterstitialAd() {

        // Null and empty ids both fail here with 107, and the SDK is not called.
        if (TextUtils.isEmpty(adBean.getThirdAdsId())) {
            sdkContext.reportError(
                    adBean.getChannelNumber(),
                    adSlotId,
                    adBean.getThirdAppId(),
                    adBean.getThirdAdsId(),
                    EventCode.EVENT_107,
                    ErrorFormatter.formatError(adBean.getChannelName(),
                            adBean.getChannelNumber(),
                            EventCode.EVENT_107,
                            "adId empty error"),
                    true,
                    adBean);
            LogUtils.error(tag,
                    new SdkError(EventCode.EVENT_107,
                            "adId empty error"));
        } else {
            try {
                // onAdReceived fires before the load call and inside the try, so a throwing
                // listener is also reported as 105.
                if (listener != null) {
                    listener.onAdReceived(adBean);
                }
                // The static UMUnionSdk.loadInterstitialAd takes the activity and closeListener.
                // Any exception from the lookup or the call is reported as 105.
                getAccessibleMethod(
                        "com.umeng.union.UMUnionSdk",
                        "loadInterstitialAd", Activity.class, UMUnionApi.AdCloseListener.class
                ).invoke(null, activity, closeListener);
            } catch (Exception e) {
                sdkContext.reportError(
                        adBean.getChannelNumber(),
                        adSlotId,
                        adBean.getThirdAppId(),
                        adBean.getThirdAdsId(),
                        EventCode.EVENT_105,
                        ErrorFormatter.formatError(
                                adBean.getChannelName(),
                                adBean.getChannelNumber(),
                                EventCode.EVENT_105,
                                "ad api object null"),
                        false,
                        adBean);
                LogUtils.error(tag, new SdkError(
                        EventCode.EVENT_105,
                        "ad api object null"));
            }
        }
        return this;
    }

    /**
     * Package-visible and not final; it is the listener object handed to the SDK on each load. On
     * close it calls the listener's onAdExposed.
     */
    UMUnionApi.AdCloseListener closeListener = new UMUnionApi.AdCloseListener() {
        @Override
        public void onClosed(UMUnionApi.AdType adType) {
            LogUtils.debug(tag, "onAdDismissed");
            if (listener != null) {
                listener.onAdExposed(adBean);
            }
        }

    };

    /**
     * Registered through AdCallbackRegistry in initSdk. Its handlers map a failure to a 107
     * report, a show to onAdClosed and a click to onAdSkipped.
     */
    final AdCallback adCallback = new AdCallback() {
        @Override
        public void onFailure(String s) {
            LogUtils.debug(tag, "onAdFailed");
            // Filed under 107, while the formatted message and the log line carry 123 together
            // with the SDK's text.
            sdkContext.reportError(
                    adBean.getChannelNumber(),
                    adSlotId,
                    adBean.getThirdAppId(),
                    adBean.getThirdAdsId(),
                    EventCode.EVENT_107,
                    ErrorFormatter.formatError(
                            adBean.getChannelName(),
                            adBean.getChannelNumber(),
                            EventCode.EVENT_123,
                            s),
                    true,
                    adBean
            );
            LogUtils.error(tag, new SdkError(
                    EventCode.EVENT_107,
                    String.format("onInterstitialAdLoadError: on ad error, %d, %s", EventCode.EVENT_123, s)
            ));
        }

        @Override
        public void onShow() {
            LogUtils.debug(tag, "onInterstitialAdLoadSuccess");
            // onAdClosed is called only when sdkContext.prepare returns true; otherwise the show
            // passes with no callback and no report.
            if (sdkContext.prepare(adBean.getChannelNumber(), adSlotId, adBean.getThirdAppId(), adBean.getThirdAdsId())) {
                if (listener != null) {
                    listener.onAdClosed(adBean);
                }
            }
        }

        @Override
        public void onClicked() {
            LogUtils.debug(tag, "onAdClick");
            if (listener != null) {
                listener.onAdSkipped(adBean);
            }
        }
    };

    /**
     * Same report and log as adCallback.onFailure: code 107, with 123 and msg in the formatted
     * text.
     */
    public void reportLoadFailure(String msg) {
        LogUtils.debug(tag, "onAdFailed");
        sdkContext.reportError(
                adBean.getChannelNumber(),
                adSlotId,
                adBean.getThirdAppId(),
                adBean.getThirdAdsId(),
                EventCode.EVENT_107,
                ErrorFormatter.formatError(
                        adBean.getChannelName(),
                        adBean.getChannelNumber(),
                        EventCode.EVENT_123,
                        msg),
                true,
                adBean
        );
        LogUtils.error(tag, new SdkError(
                EventCode.EVENT_107,
                String.format("onInterstitialAdLoadError: on ad error, %d, %s", EventCode.EVENT_123, msg)
        ));
    }

    /**
     * Same as adCallback.onShow, including the sdkContext.prepare check before onAdClosed.
     */
    public void reportLoadSuccess() {
        LogUtils.debug(tag, "onInterstitialAdLoadSuccess");
        if (sdkContext.prepare(adBean.getChannelNumber(), adSlotId, adBean.getThirdAppId(), adBean.getThirdAdsId())) {
            if (listener != null) {
                listener.onAdClosed(adBean);
            }
        }
    }

    /**
     * Same as adCallback.onClicked: it only logs and forwards to onAdSkipped.
     */
    public void reportClick() {
        LogUtils.debug(tag, "onAdClick");
        if (listener != null) {
            listener.onAdSkipped(adBean);
        }
    }

    /**
     * Returns the same instance; showQueuedAd hands it back unchanged.
     */
    public InterstitialAdProvider self() {
        return this;
    }

    @Override
    public Object prepareAd() {
        return initSdk();
    }

    @Override
    public Object requestAd() {
        return loadInterstitialAd();
    }

    @Override
    public Object showQueuedAd() {
        return self();
    }

}
