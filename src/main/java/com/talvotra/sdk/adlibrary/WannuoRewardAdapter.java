/*
 * Drives a reward-video ad through the adapter steps. prepareAd fetches the SDK's ad manager
 * through a static getter found by reflection. requestAd builds a slot from the bean and asks the
 * manager to load it. The load callback wires an interaction listener and keeps the ad if the
 * shared context's prepare agrees. The bean's preload flag then chooses between showing at once
 * and queueing on the context for showQueuedAd, and each reported failure stamps event "6" instead
 * of throwing.
 */
package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.text.TextUtils;

import com.wannuosili.sdk.WNAdManager;
import com.wannuosili.sdk.WNAdSlot;
import com.wannuosili.sdk.WNRewardVideoAd;
import com.talvotra.sdk.adlibrary.databean.AdBean;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class WannuoRewardAdapter extends BaseAdSdkAdapter implements AdProvider {

    private String tag = "";
    private String sdkVersion = "";
    private String sdkPackage = "";
    private String adType = "";
    private Activity activity;
    private AdBean adBean;
    private RewardAdListener callback;
    private WNAdManager adManager;
    /**
     * Holds this adapter so the anonymous listener, where this means the listener, can hand the
     * adapter to the queue.
     */
    private WannuoRewardAdapter selfAdapter;
    private WNRewardVideoAd rewardVideoAd;

    /**
     * Private so every instance is built with a bean and an activity; the load steps dereference
     * the bean without a null check.
     */
    private WannuoRewardAdapter() {

    }

    public WannuoRewardAdapter(Activity activity, String tag, String sdkVersion, String sdkPackage,
                               String adType, AdBean adBean, RewardAdListener callback) {
        this.activity = activity;
        this.tag = tag;
        this.sdkVersion = sdkVersion;
        this.sdkPackage = sdkPackage;
        this.adType = adType;
        this.adBean = adBean;
        this.callback = callback;
        this.selfAdapter = this;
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

    public WannuoRewardAdapter initSdk() {
        // Event "1" is stamped on every call, even when the manager already exists and nothing
        // else happens.
        adBean.setEvent("1", System.currentTimeMillis());
        if (null == adManager) {
            try {
                // The static getAdManager is looked up on the package's WNAdSdk class, for example
                // com.wannuosili.sdk.WNAdSdk, and invoked with no receiver.
                Method getAdManagerMethod = getAccessibleMethod(String.format("%s.%s", sdkPackage, "WNAdSdk"), "getAdManager");
                adManager = (WNAdManager) getAdManagerMethod.invoke(null);
            } catch (NoSuchMethodException e) {
                // Each failure prints the stack trace, reports EVENT_106 with the false flag and
                // stamps event "6"; the manager stays null, so a later call retries.
                e.printStackTrace();
                sdkContext.reportError(adBean.getChannelNumber(), adType, adBean.getThirdAppId(),
                        adBean.getThirdAdsId(), EventCode.EVENT_106,
                        ErrorFormatter.formatError(adBean.getChannelName(), adBean.getChannelNumber(),
                                EventCode.EVENT_106, "Channel interface error " + e.getMessage()), false, adBean);
                adBean.setEvent("6", System.currentTimeMillis());
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                sdkContext.reportError(adBean.getChannelNumber(), adType, adBean.getThirdAppId(),
                        adBean.getThirdAdsId(), EventCode.EVENT_106,
                        ErrorFormatter.formatError(adBean.getChannelName(), adBean.getChannelNumber(),
                                EventCode.EVENT_106, "No channel package at present " + e.getMessage()), false, adBean);
                adBean.setEvent("6", System.currentTimeMillis());
            } catch (IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
                sdkContext.reportError(adBean.getChannelNumber(), adType, adBean.getThirdAppId(),
                        adBean.getThirdAdsId(), EventCode.EVENT_106,
                        ErrorFormatter.formatError(adBean.getChannelName(), adBean.getChannelNumber(),
                                EventCode.EVENT_106, "unknown error " + e.getMessage()), false, adBean);
                adBean.setEvent("6", System.currentTimeMillis());
            }
        }

        return this;
    }

    public WannuoRewardAdapter loadAd() {
        // The ad id check comes first, so an empty id is reported even when the manager is
        // missing.
        if (TextUtils.isEmpty(adBean.getThirdAdsId())) {
            sdkContext.reportError(adBean.getChannelNumber(), adType, adBean.getThirdAppId(),
                    adBean.getThirdAdsId(), EventCode.EVENT_107,
                    ErrorFormatter.formatError(adBean.getChannelName(), adBean.getChannelNumber(),
                            EventCode.EVENT_107, "adId empty error"), true, adBean);
            LogUtils.error(tag, new SdkError(EventCode.EVENT_107, "adId empty error"));
            adBean.setEvent("6", System.currentTimeMillis());
        } else if (adManager != null) {
            if (callback != null) {
                // onAdReceived is sent before the slot is built and the request is made.
                callback.onAdReceived(adBean);
            }
            WNAdSlot wnAdSlot = new WNAdSlot.Builder()
                    .setSlotId(adBean.getThirdAdsId())
                    .setUserId(adBean.getUserId())
                    .setMediaExtra(adBean.getExtraInfo())
                    .build();
            adManager.loadRewardVideoAd(wnAdSlot, rewardListener);
        } else {
            // A null manager means setup failed or never ran, and is reported as EVENT_105.
            sdkContext.reportError(adBean.getChannelNumber(), adType, adBean.getThirdAppId(),
                    adBean.getThirdAdsId(), EventCode.EVENT_105,
                    ErrorFormatter.formatError(adBean.getChannelName(), adBean.getChannelNumber(),
                            EventCode.EVENT_105, "ad api object null"), false, adBean);
            adBean.setEvent("6", System.currentTimeMillis());
        }

        return this;
    }

    public WannuoRewardAdapter showAd() {
        // Shows only a stored ad whose bean allows preloading; on the immediate route onLoad has
        // already shown the ad, so this call skips it.
        if (rewardVideoAd != null && adBean != null && adBean.isCanPreload()) {
            rewardVideoAd.showRewardVideoAd(activity);
        }
        return this;
    }

    private final WNRewardVideoAd.RewardVideoAdListener rewardListener = new WNRewardVideoAd.RewardVideoAdListener() {

        @Override
        public void onError(int errorCode, String message) {
            LogUtils.debug(tag, "onPlayedError: " + message);
            // Errors report EVENT_107 as the code, while the formatted message carries EVENT_120;
            // both use the true flag.
            sdkContext.reportError(adBean.getChannelNumber(), adType, adBean.getThirdAppId(), adBean.getThirdAdsId(),
                    EventCode.EVENT_107, ErrorFormatter.formatError(adBean.getChannelName(), adBean.getChannelNumber(),
                            EventCode.EVENT_120, "onPlayedError: " + message), true, adBean);
            adBean.setEvent("6", System.currentTimeMillis());
        }

        @Override
        public void onLoad(WNRewardVideoAd rewardVideoAd) {
            // Event "22" is stamped as soon as the SDK hands over an ad, before the context is
            // asked.
            adBean.setEvent("22", System.currentTimeMillis());
            // The interaction listener is attached before the context answers, so it is set even
            // on an ad that is then dropped.
            rewardVideoAd.setInteractionListener(new WNRewardVideoAd.InteractionListener() {
                @Override
                public void onAdShow() {
                    adBean.setEvent("2", System.currentTimeMillis());
                    LogUtils.debug(tag, "onAdShow");
                    if (callback != null) {
                        callback.onAdClosed(adBean);
                    }
                    if (callback != null) {
                        callback.onAdSkipped(adBean);
                    }
                }

                @Override
                public void onAdClick() {
                    LogUtils.debug(tag, "onAdClick");
                    if (callback != null) {
                        callback.onRewardVerified(adBean);
                    }
                }

                @Override
                public void onAdClose() {
                    LogUtils.debug(tag, "onAdClose");
                    if (callback != null) {
                        callback.onAdPlayEnd(adBean);
                    }
                }

                @Override
                public void onVideoComplete() {
                    LogUtils.debug(tag, "onVideoComplete");
                    if (callback != null) {
                        callback.onAdPlayStart(adBean);
                    }
                }

                @Override
                public void onRewardVerify(boolean isRewardValid, int i1, String s) {
                    LogUtils.debug(tag, "onRewardVerify");
                    // Only a valid reward stamps event "5" and reaches the callback; an invalid
                    // one is only logged.
                    if (isRewardValid) {
                        adBean.setEvent("5", System.currentTimeMillis());
                        if (callback != null) {
                            callback.onAdExposed(adBean);
                        }
                    }
                }
            });

            // When the context refuses, the ad is not stored and neither route runs, so it is
            // never shown.
            if (sdkContext.prepare(adBean.getChannelNumber(), adType, adBean.getThirdAppId(), adBean.getThirdAdsId())) {
                // The parameter shadows the field, hence the qualified name to keep the ad for
                // showAd.
                WannuoRewardAdapter.this.rewardVideoAd = rewardVideoAd;
                // With isCanPreload false, the ad is announced and shown at once; with true, it is
                // queued and shown only when showQueuedAd reaches showAd.
                if (!adBean.isCanPreload()) {
                    if (callback != null) {
                        callback.onAdLoaded(adBean);
                    }
                    WannuoRewardAdapter.this.rewardVideoAd.showRewardVideoAd(activity);
                } else {
                    // The adapter is queued with trigger mode IS_READ, the value 0 and the slot's
                    // four identifying strings, and the callback is told afterwards.
                    sdkContext.addToQueue(selfAdapter, AdQueueItem.TriggerMode.IS_READ, 0,
                            adBean.getChannelNumber(), adType, adBean.getThirdAppId(), adBean.getThirdAdsId());
                    if (callback != null) {
                        callback.onAdLoaded(adBean);
                    }
                }
            }
        }
    };
}
