/*
 * Loads a TalnoBex reward video and either shows it at once or caches it with the host. Like the
 * interstitial adapter, checkSdkClasses verifies three classes and builds WMAdRewardVideo with its
 * listener, so loadAd can only load once the check has run. On load the listener stamps event 22,
 * notifies the app listener and, if the host's onLoadSuccess accepts, shows directly without
 * preload or caches with trigger TIME and 0L otherwise; the eCPM is reported after that. Both
 * onVideoError and onNoAd report EVENT_105 failures, and closing destroys the ad.
 */
package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.view.ViewGroup;

import com.talnobex.appsdkdex.ads.WMAdRewardVideo;
import com.talnobex.common.Ilistener.XAdRewardVideoListener;
import com.talvotra.sdk.adlibrary.databean.AdBean;

import java.lang.reflect.InvocationTargetException;

/**
 * WmRewardVideoAdapter — WM (TalnoBex) 激励视频广告适配器的实现类。
 */
public final class WmRewardVideoAdapter extends BaseFullScreenAdapter implements AdProvider {
    /**
     * May be null; each callback guards it.
     */
    private RewardAdListener listener;
    private WMAdRewardVideo rewardVideoAd;
    /**
     * Final and set in the constructor, so the listener can hand this adapter to cacheAd.
     */
    private final WmRewardVideoAdapter self;


    /**
     * 展示已加载的广告.
     *
     * @return 当前广告适配器实例
     */
    @Override
    public Object getAd() {
        // Cached adapters are displayed through this call; it returns this adapter even when no ad
        // exists.
        return showAd();
    }

    public WmRewardVideoAdapter(Activity activity, String sdkName, String channel, String packageName, ViewGroup adWrapper, String placement, AdBean bean, RewardAdListener listener) {
        super(activity, sdkName, channel, packageName, adWrapper, placement, bean);
        this.listener = listener;
        this.self = this;
    }

    // 检查 WMAdSDK 必要的类并创建激励视频广告实例
    @Override
    protected boolean checkSdkClasses() throws NoSuchMethodException, ClassNotFoundException, InvocationTargetException, IllegalAccessException, InstantiationException {
        Class.forName("com.talnobex.appsdkdex.ads.WMAdRewardVideo");
        Class.forName("com.talnobex.common.Ilistener.XAdRewardVideoListener");
        // ConstantInfo is only checked for presence; nothing in this class uses it.
        Class.forName("com.talnobex.common.utils.ConstantInfo");
        //请求广告
        rewardVideoAd = new WMAdRewardVideo(activity,adBean.getThirdAdsId(), 1, new XAdRewardVideoListener() {
            @Override
            public void onAdLoad() {
                adBean.setEvent("22", System.currentTimeMillis());
                if (listener != null) {
                    listener.onAdLoaded(adBean);
                }
                // 通知宿主广告加载成功
                if (host.onLoadSuccess(adBean.getChannelNumber(), placement, adBean.getThirdAppId(), adBean.getThirdAdsId())) {
                    // 是否需要预加载
                    if (!adBean.isCanPreload()) {
                        // Without preload the ad is shown straight from the load callback.
                        showAd();
                    } else {
                        host.cacheAd(self, AdQueueItem.TriggerMode.TIME, 0L, adBean.getChannelNumber(), placement, adBean.getThirdAppId(), adBean.getThirdAdsId());
                    }
                }

                // Reported whether or not the host accepted the load, but only for an
                // AbstractAdAdapter host.
                if (host instanceof AbstractAdAdapter) {
                    host.reportEcpm(rewardVideoAd.getECPM(), placement, adBean, WmRewardVideoAdapter.this);
                }
            }


            @Override
            public void onVideoError(String s) {
                adBean.setEvent("6", System.currentTimeMillis());
                // A video error and a no-ad result are reported to the host the same way.
                host.onLoadFail(adBean.getChannelNumber(), placement, adBean.getThirdAppId(), adBean.getThirdAdsId(), EventCode.EVENT_105, ErrorFormatter.formatError(adBean.getChannelName(), adBean.getChannelNumber(), EventCode.EVENT_105, s), false, adBean);
            }

            @Override
            public void onAdRequest() {
                adBean.setEvent("1", System.currentTimeMillis());
                if (listener != null) {
                    listener.onAdReceived(adBean);
                }
            }

            @Override
            public void onAdClose() {
                if (listener != null) {
                    listener.onAdPlayEnd(adBean);
                }
                // Destroyed only after the listener has heard the close.
                rewardVideoAd.destroy();
            }

            @Override
            public void onVideoComplete() {
                if (listener != null) {
                    listener.onAdPlayStart(adBean);
                }
            }

            @Override
            public void onRewarded(String s) {
                adBean.setEvent("5", System.currentTimeMillis());
                if (listener != null) {
                    listener.onAdExposed(adBean);
                }
            }

            @Override
            public void onNoAd(String s) {
                adBean.setEvent("6", System.currentTimeMillis());
                host.onLoadFail(adBean.getChannelNumber(), placement, adBean.getThirdAppId(), adBean.getThirdAdsId(), EventCode.EVENT_105, ErrorFormatter.formatError(adBean.getChannelName(), adBean.getChannelNumber(), EventCode.EVENT_105, s), false, adBean);
            }

            @Override
            public void onExposure() {
                adBean.setEvent("2", System.currentTimeMillis());
                if (listener != null) {
                    listener.onAdClosed(adBean);
                    listener.onAdSkipped(adBean);
                }
            }

            @Override
            public void onClick() {
                adBean.setEvent("3", System.currentTimeMillis());
                if (listener != null) {
                    listener.onRewardVerified(adBean);
                }
            }
        });
        // Reached only when all three classes were found and the instance was built.
        return true;
    }


    /**
     * 展示激励广告视频。
     *
     * @return 当前广告适配器实例。
     */
    public WmRewardVideoAdapter showAd() {
        // 检查广告实例是否存在，然后进行展示
        if (rewardVideoAd != null) {
            // 在activity上显示广告视频
            rewardVideoAd.show(activity);
        }

        return this;
    }

    @Override
    protected void loadAd() throws Throwable {
        // Skipped when checkSdkClasses failed before constructing the ad.
        if (rewardVideoAd != null) {
            // 加载广告
            rewardVideoAd.load();
        }
    }



}
