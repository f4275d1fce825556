/*
 * Runs a splash ad through the adapter steps. prepareAd initialises the SDK and builds the splash
 * object reflectively. requestAd validates the ad id and starts the load. Once the shared
 * context's prepare agrees, the load callback shows the splash in the given container. The
 * listener, created with the instance, relays SDK events to the caller's callback and stamps
 * numbered events with the current time on the bean. Each reported failure also stamps event "6"
 * rather than throwing.
 */
package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.anythink.splashad.api.IATSplashEyeAd;
import com.talvotra.sdk.adlibrary.databean.AdBean;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Splash adapter run in three steps: prepareAd initialises, requestAd loads, and
 * showQueuedAd does nothing because the ad is shown from the load callback.
 */
public class AnythinkSplashAdapter extends BaseAdSdkAdapter {

    private String tag = "";
    private String sdkVersion = "";
    private String channelPackage = "";
    private String adType = "";
    private Activity activity;
    private AdBean adBean;
    private SplashAdListener callback;
    private ViewGroup container;
    private ATSplashAd splashAd;

    public AnythinkSplashAdapter(Activity activity, String tag, String sdkVersion, String channelPkg,
                                 ViewGroup container, String adType, AdBean adBean, SplashAdListener callback) {
        this.tag = tag;
        this.sdkVersion = sdkVersion;
        this.channelPackage = channelPkg;
        this.activity = activity;
        this.container = container;
        this.adType = adType;
        this.adBean = adBean;
        this.callback = callback;
    }

    @Override
    public Object prepareAd() {
        return initSdk();
    }

    @Override
    public Object requestAd() {
        return loadAd();
    }

    @Override
    public Object showQueuedAd() {
        return showAd();
    }

    public AnythinkSplashAdapter initSdk() {
        // Setup runs only while splashAd is null; a failure leaves it null, so calling again
        // repeats both the init and the construction.
        if (null == splashAd) {
            try {
                // Event "1" is stamped before any reflective call, so it is recorded even when
                // setup then fails.
                adBean.setEvent("1", System.currentTimeMillis());
                // Resolves a static init(Context, String, String) on com.anythink.core.api.ATSDK,
                // the name the format builds from its two parts.
                Method methodInitSdk = getAccessibleMethod(String.format(
                        "%s.%s", "com.anythink.core",
                        "api.ATSDK"), "init", Context.class, String.class, String.class);

                // A null receiver invokes it statically, passing the bean's third-party app id and
                // secret key.
                methodInitSdk.invoke(null, activity, adBean.getThirdAppId(),
                        adBean.getSecretKey());

                // The constructor taking a context, an ad id and a listener is looked up the same
                // way, here on com.anythink.splashad.api.ATSplashAd.
                Constructor construct = getInstanceConstructor(String.format("%s.%s",
                        "com.anythink.splashad", "api.ATSplashAd"),
                        Context.class, String.class, ATSplashAdListener.class);
                // splashListener is already set by its field initialiser, so the SDK receives a
                // live listener.
                splashAd = (ATSplashAd) construct.newInstance(activity, adBean.getThirdAdsId(), splashListener);
            } catch (NoSuchMethodException e) {
                // Each catch reports with EVENT_106 and the false flag, logs the same text and
                // stamps event "6"; none rethrows.
                sdkContext.reportError(adBean.getChannelNumber(), adType, adBean.getThirdAppId(),
                        adBean.getThirdAdsId(), EventCode.EVENT_106,
                        ErrorFormatter.formatError(adBean.getChannelName(), adBean.getChannelNumber(),
                                EventCode.EVENT_106, "No channel package at present " + e.getMessage()), false, adBean);
                LogUtils.error(tag, new SdkError(EventCode.EVENT_106, "No channel package at present " + e.getMessage()));
                adBean.setEvent("6", System.currentTimeMillis());
            } catch (ClassNotFoundException e) {
                sdkContext.reportError(adBean.getChannelNumber(), adType, adBean.getThirdAppId(),
                        adBean.getThirdAdsId(), EventCode.EVENT_106,
                        ErrorFormatter.formatError(adBean.getChannelName(), adBean.getChannelNumber(),
                                EventCode.EVENT_106, "Channel interface error " + e.getMessage()), false, adBean);
                LogUtils.error(tag, new SdkError(EventCode.EVENT_106, "Channel interface error " + e.getMessage()));
                adBean.setEvent("6", System.currentTimeMillis());
            } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
                sdkContext.reportError(adBean.getChannelNumber(), adType, adBean.getThirdAppId(),
                        adBean.getThirdAdsId(), EventCode.EVENT_106,
                        ErrorFormatter.formatError(adBean.getChannelName(), adBean.getChannelNumber(),
                                EventCode.EVENT_106, "unknown error " + e.getMessage()), false, adBean);
                LogUtils.error(tag, new SdkError(EventCode.EVENT_106, "unknown error " + e.getMessage()));
                adBean.setEvent("6", System.currentTimeMillis());
            }
        }
        return this;
    }

    public AnythinkSplashAdapter loadAd() {
        // An empty ad id is reported with the true flag, as load failures are, before the splash
        // object is checked.
        if (TextUtils.isEmpty(adBean.getThirdAdsId())) {
            sdkContext.reportError(adBean.getChannelNumber(), adType, adBean.getThirdAppId(),
                    adBean.getThirdAdsId(), EventCode.EVENT_107,
                    ErrorFormatter.formatError(adBean.getChannelName(), adBean.getChannelNumber(),
                            EventCode.EVENT_107, "adId empty error"), true, adBean);
            LogUtils.error(tag, new SdkError(EventCode.EVENT_107, "adId empty error"));
            adBean.setEvent("6", System.currentTimeMillis());
        } else if (splashAd != null) {
            // onAdReceived is sent when the load starts, not when it succeeds.
            if (callback != null) {
                callback.onAdReceived(adBean);
            }
            splashAd.loadAd();
        } else {
            // Reaching here means setup failed or never ran, reported as EVENT_105.
            sdkContext.reportError(adBean.getChannelNumber(), adType, adBean.getThirdAppId(),
                    adBean.getThirdAdsId(), EventCode.EVENT_105,
                    ErrorFormatter.formatError(adBean.getChannelName(), adBean.getChannelNumber(),
                            EventCode.EVENT_105, "ad api object null"), false, adBean);
            LogUtils.error(tag, new SdkError(EventCode.EVENT_105, "ad api object null"));
            adBean.setEvent("6", System.currentTimeMillis());
        }

        return this;
    }

    /**
     * Returns the adapter unchanged so showQueuedAd still has a value to hand back.
     */
    public AnythinkSplashAdapter showAd() {
        return this;
    }

    private final ATSplashAdListener splashListener = new ATSplashAdListener() {

        @Override
        public void onAdLoaded(boolean b) {
            LogUtils.error(tag, "onSplashAdSuccessLoad");
            // The show needs both the context's consent and a built splash object; if either is
            // missing, it is skipped.
            if (sdkContext.prepare(adBean.getChannelNumber(), adType, adBean.getThirdAppId(), adBean.getThirdAdsId())
                    && splashAd != null) {
                splashAd.show(activity, container);
            }
            // The callback and event "22" follow whether or not the show ran.
            if (callback != null) {
                callback.onAdClosed(adBean);
            }
            adBean.setEvent("22", System.currentTimeMillis());
        }

        @Override
        public void onNoAdError(AdError adError) {
            // The SDK's code is parsed to an int for the formatted message, while the report
            // itself uses EVENT_107 and the true flag.
            sdkContext.reportError(adBean.getChannelNumber(), adType, adBean.getThirdAppId(), adBean.getThirdAdsId(),
                    EventCode.EVENT_107, ErrorFormatter.formatError(adBean.getChannelName(), adBean.getChannelNumber(),
                            Integer.parseInt(adError.getCode()), adError.getDesc()), true, adBean);
            LogUtils.error(tag, new SdkError(EventCode.EVENT_107,
                    String.format("onSplashAdFailToLoad: on ad error, %d, %s", Integer.parseInt(adError.getCode()), adError.getDesc())));
            adBean.setEvent("6", System.currentTimeMillis());
        }

        @Override
        public void onAdShow(ATAdInfo atAdInfo) {
            LogUtils.error(tag, "onSplashAdSuccessPresent");
            // Event "2" is stamped when the SDK reports the splash on screen.
            adBean.setEvent("2", System.currentTimeMillis());
        }

        @Override
        public void onAdClick(ATAdInfo atAdInfo) {
            LogUtils.error(tag, "onSplashAdClicked");
            if (callback != null) {
                callback.onAdClicked(adBean);
            }
        }

        @Override
        public void onAdDismiss(ATAdInfo atAdInfo, IATSplashEyeAd iatSplashEyeAd) {
            // Dismissal only logs and notifies the callback; no event is stamped.
            LogUtils.error(tag, "onSplashClosed");
            if (callback != null) {
                callback.onAdLoaded(adBean);
            }
        }

        @Override
        public void onAdLoadTimeout() {

        }
    };
}
