/*
 * Requests a notification ad from the Umeng union SDK and relays the outcome, for one AdBean, to
 * an InterstitialAdListener. initSdk reaches UMConfigure.getInitStatus by reflection and, if that
 * call succeeds, places adCallback in the AdCallbackRegistry singleton. loadNotificationAd then
 * calls the SDK's static loadNotificationAd with no arguments. Because no listener object is
 * passed to that call, results arrive only through adCallback or the three public report methods,
 * which repeat its handlers. Errors go to sdkContext.reportError and LogUtils.error, with no event
 * stamps on adBean.
 */
package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.text.TextUtils;

import com.talvotra.sdk.adlibrary.api.AdCallback;
import com.talvotra.sdk.adlibrary.databean.AdBean;

import java.lang.reflect.InvocationTargetException;

/**
 * prepareAd, requestAd and showQueuedAd map to initSdk, loadNotificationAd and self.
 */
public class NotificationAdProvider extends BaseAdSdkAdapter implements AdProvider {
    private Activity activity;
    private String tag = "";
    private String sceneId = "";
    private String slotId = "";
    private String adSlotId = "";
    private AdBean adBean;
    private InterstitialAdListener listener;

    /**
     * A no-argument instance would leave adBean null, so only the full constructor is reachable
     * from outside.
     */
    private NotificationAdProvider() {
    }

    public NotificationAdProvider(Activity activity, String tag, String sceneId, String slotId, String adSlotId, AdBean adBean, InterstitialAdListener listener) {
        this.activity = activity;
        this.tag = tag;
        this.sceneId = sceneId;
        this.slotId = slotId;
        this.adSlotId = adSlotId;
        this.adBean = adBean;
        this.listener = listener;
    }

    public NotificationAdProvider initSdk() {
        try {
            // The result is discarded, so only whether this call throws matters. A missing class
            // or method is reported as 106, and any other reflection failure as 106 with "unknown
            // error".
            getAccessibleMethod(
                    "com.umeng.commonsdk.UMConfigure",
                    "getInitStatus"
            ).invoke(null);
            // Reached only when the reflective call returns, so an absent SDK leaves this
            // instance's adCallback unregistered.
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

    public NotificationAdProvider loadNotificationAd() {

        // Null and empty ids both stop here with a 107 report, before the SDK is touched.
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
                // onAdReceived fires before the load call and inside the try, so an exception from
                // the listener is also reported as 105.
                if (listener != null) {
                    listener.onAdReceived(adBean);
                }
                // Looked up with no parameter types and invoked statically with no arguments. Any
                // failure in the lookup or the call becomes a 105 report.
                getAccessibleMethod(
                        "com.umeng.union.UMUnionSdk",
                        "loadNotificationAd"
                ).invoke(null);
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
     * Registered in initSdk. It maps failure to a 107 report, show to onAdClosed and click to
     * onAdSkipped.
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
            // onAdClosed is called only when sdkContext.prepare returns true; otherwise nothing is
            // reported or called.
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
     * Same as adCallback.onClicked: it logs and forwards to onAdSkipped.
     */
    public void reportClick() {
        LogUtils.debug(tag, "onAdClick");
        if (listener != null) {
            listener.onAdSkipped(adBean);
        }
    }

    public NotificationAdProvider self() {
        return this;
    }

    @Override
    public Object prepareAd() {
        return initSdk();
    }

    @Override
    public Object requestAd() {
        return loadNotificationAd();
    }

    @Override
    public Object showQueuedAd() {
        return self();
    }

}
