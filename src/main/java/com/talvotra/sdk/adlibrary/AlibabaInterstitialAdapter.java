/*
 * Wraps a cloud-code interstitial loader behind the adapter's prepare, request and show steps.
 * prepareAd builds the loader reflectively once. requestAd checks the ad id, attaches a slot and
 * listeners and starts the load. The load-success callback asks the shared context's prepare
 * whether the ad may be used, then shows it if the loader reports ready. Caught setup errors, an
 * empty ad id and load failures are reported to the context with EVENT_106 or EVENT_107 rather
 * than thrown.
 */
package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.cloudcode.AdLoadListener;
import com.alibaba.sdk.android.cloudcode.AdSlot;
import com.alibaba.sdk.android.cloudcode.AdSlotType;
import com.alibaba.sdk.android.cloudcode.InterstitialAdLoader;
import com.talvotra.sdk.adlibrary.databean.AdBean;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class AlibabaInterstitialAdapter extends BaseAdSdkAdapter {

    private String tag = "";
    private String sdkVersion = "";
    private String sdkPackage = "";
    private String adType = "";
    private Activity activity;
    private AdBean adBean;
    private InterstitialAdListener callback;

    /**
     * Kept private so callers must go through the full constructor; an instance made here would
     * carry a null bean, which every load step dereferences.
     */
    private AlibabaInterstitialAdapter() {

    }

    public AlibabaInterstitialAdapter(Activity activity, String tag, String sdkVersion, String sdkPackage, String adType,
                                      AdBean adBean, InterstitialAdListener callback) {
        this.activity = activity;
        this.tag = tag;
        this.sdkVersion = sdkVersion;
        this.sdkPackage = sdkPackage;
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

    public AlibabaInterstitialAdapter initSdk() {
        // The loader is built only while it is null; a failed build leaves it null, so a later
        // call tries again.
        if (null == interstitialLoader) {
            try {
                // The class is looked up by name under the configured package, for example
                // com.alibaba.sdk.android.cloudcode gives
                // com.alibaba.sdk.android.cloudcode.InterstitialAdLoader, so a missing class or
                // constructor lands in the catches below.
                Constructor construct = getInstanceConstructor(String.format("%s.%s", sdkPackage, "InterstitialAdLoader"),
                        Context.class);
                interstitialLoader = (InterstitialAdLoader) construct.newInstance(activity);
            } catch (NoSuchMethodException e) {
                // Setup failures are reported with the false flag and swallowed; the loader stays
                // null.
                sdkContext.reportError(adBean.getChannelNumber(), adType, adBean.getThirdAppId(),
                        adBean.getThirdAdsId(), EventCode.EVENT_106,
                        ErrorFormatter.formatError(adBean.getChannelName(), adBean.getChannelNumber(),
                                EventCode.EVENT_106, "Channel interface error " + e.getMessage()), false, adBean);
            } catch (ClassNotFoundException e) {
                sdkContext.reportError(adBean.getChannelNumber(), adType, adBean.getThirdAppId(),
                        adBean.getThirdAdsId(), EventCode.EVENT_106,
                        ErrorFormatter.formatError(adBean.getChannelName(), adBean.getChannelNumber(),
                                EventCode.EVENT_106, "No channel package at present " + e.getMessage()), false, adBean);
            } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
                sdkContext.reportError(adBean.getChannelNumber(), adType, adBean.getThirdAppId(),
                        adBean.getThirdAdsId(), EventCode.EVENT_106,
                        ErrorFormatter.formatError(adBean.getChannelName(), adBean.getChannelNumber(),
                                EventCode.EVENT_106, "unknown error " + e.getMessage()), false, adBean);
            }
        }

        return this;
    }

    public AlibabaInterstitialAdapter loadAd() {
        // An empty ad id is rejected before the loader is touched, so it is reported even when
        // setup failed.
        if (TextUtils.isEmpty(adBean.getThirdAdsId())) {
            sdkContext.reportError(adBean.getChannelNumber(), adType, adBean.getThirdAppId(),
                    adBean.getThirdAdsId(), EventCode.EVENT_107,
                    ErrorFormatter.formatError(adBean.getChannelName(), adBean.getChannelNumber(),
                            EventCode.EVENT_107, "adId empty error"), true, adBean);
            LogUtils.error(tag, new SdkError(EventCode.EVENT_107, "adId empty error"));
        } else if (interstitialLoader != null) {
            AdSlot adSlot = new AdSlot.Builder()
                    .slotId(adBean.getThirdAdsId())
                    .slotType(AdSlotType.INTERSTITIAL)
                    .build();

            // The slot and both listeners are attached before loadAd, so the load result has
            // somewhere to go.
            interstitialLoader.setAdSlot(adSlot);
            interstitialLoader.setAdLoadListener(new AdLoadListener() {
                @Override
                public void loadSuccess() {
                    LogUtils.debug(tag, "loadSuccess");
                    // When the context's prepare answers false, the ad is neither announced to the
                    // callback nor shown.
                    if (sdkContext.prepare(adBean.getChannelNumber(), adType, adBean.getThirdAppId(), adBean.getThirdAdsId())) {
                        if (callback != null) {
                            callback.onAdLoaded(adBean);
                        }
                        // Checking isReadyToShow first means a loaded but unready ad is not shown.
                        if (interstitialLoader.isReadyToShow()) {
                            interstitialLoader.show();
                        }
                    }
                }

                @Override
                public void loadFail(String s, String s1) {
                    LogUtils.debug(tag, new SdkError(EventCode.EVENT_107, String.format("loadFail: on ad error, %s, %s", s, s1)));
                    // Load failures use the true flag, unlike setup failures, and carry the SDK's
                    // two strings as code and message.
                    sdkContext.reportError(adBean.getChannelNumber(), adType, adBean.getThirdAppId(),
                            adBean.getThirdAdsId(), EventCode.EVENT_107,
                            ErrorFormatter.formatError(adBean.getChannelName(), adBean.getChannelNumber(),
                                    EventCode.EVENT_107, String.format("code:%s,msg:%s", s, s1)), true, adBean);
                }
            });
            interstitialLoader.setAdInteractListener(interactListener);
            // onAdReceived fires when the request is sent, before any load result.
            if (callback != null) {
                callback.onAdReceived(adBean);
            }
            interstitialLoader.loadAd();
        }

        return this;
    }

    /**
     * Nothing is held for later display, because showing happens in loadSuccess, so this only
     * returns the adapter.
     */
    public AlibabaInterstitialAdapter showAd() {
        return this;
    }

    /**
     * Created with the instance, before initSdk runs, so it is ready to attach; it reads tag and
     * callback when each event arrives.
     */
    private final InterstitialAdLoader.AdInteractListener interactListener = new InterstitialAdLoader.AdInteractListener() {

        @Override
        public void onShowed() {
            LogUtils.debug(tag, "onShowed");
            if (callback != null) {
                callback.onAdClosed(adBean);
            }
        }

        @Override
        public void onClicked() {
            LogUtils.debug(tag, "onClicked");
            if (callback != null) {
                callback.onAdSkipped(adBean);
            }
        }

        @Override
        public void onClosed() {
            LogUtils.debug(tag, "onClosed");
            if (callback != null) {
                callback.onAdExposed(adBean);
            }
        }

        @Override
        public void onAction(int i, int i1) {
            // Interaction codes are only logged and reach no callback.
            LogUtils.debug(tag, String.format("onAction: %d, %d", i, i1));
        }
    };

    private InterstitialAdLoader interstitialLoader;
}
