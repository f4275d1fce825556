/*
 * Loads and shows a TalnoBex interstitial, building the ad object in checkSdkClasses rather than
 * in loadAd. checkSdkClasses verifies two classes and constructs WMAdInterstitial with a listener;
 * loadAd only calls load, so it does nothing unless the check has run first. When the ad is ready
 * the host's onLoadSuccess decides: a non-concurrent bean is shown at once, while a concurrent one
 * goes to onConcurrentReady for the host to handle. The eCPM is reported afterwards, and closing
 * destroys the ad.
 */
package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.view.ViewGroup;

import com.talnobex.appsdkdex.ads.WMAdInterstitial;
import com.talnobex.common.Ilistener.XAdInterstitialListener;
import com.talvotra.sdk.adlibrary.databean.AdBean;

import java.lang.reflect.InvocationTargetException;

/**
 * WM (TalnoBex) 插屏广告适配器实现类
 *
 * <p>负责加载与管理插屏广告的生命周期，包括广告的请求、加载、展示和错误处理。</p>
 */
public final class WmInterstitialAdapter extends BaseFullScreenAdapter {
    private WMAdInterstitial interstitialAd;
    private InterstitialAdListener listener;
    /**
     * Lets the anonymous listener hand this adapter to onConcurrentReady.
     */
    private WmInterstitialAdapter self;

    /**
     * 展示已加载的广告.
     *
     * @return 当前广告适配器实例
     */
    @Override
    public Object getAd() {
        // Shows the ad and returns this adapter; if the ad was never constructed, showAd skips the
        // display.
        return showAd();
    }


    /**
     * 构造方法，初始化插屏广告实例
     *
     * @param activity       当前的 Activity
     * @param sdkName        SDK 名称
     * @param channel        渠道编号
     * @param packageName    SDK 包名
     * @param adWrapper      广告容器
     * @param placement      广告位类型
     * @param bean           广告配置对象
     * @param listener       广告监听器
     */
    public WmInterstitialAdapter(Activity activity, String sdkName, String channel, String packageName, ViewGroup adWrapper, String placement, AdBean bean, InterstitialAdListener listener) {
        super(activity, sdkName, channel, packageName, adWrapper, placement, bean);
        this.listener = listener;
        this.self = this;
    }

    // 检查 WMAdSDK 必要的类并创建插屏广告实例
    @Override
    protected boolean checkSdkClasses() throws NoSuchMethodException, ClassNotFoundException, InvocationTargetException, IllegalAccessException, InstantiationException {
        // Either forName throws ClassNotFoundException when the SDK is absent, before the
        // constructor below runs, leaving interstitialAd null.
        Class.forName("com.talnobex.appsdkdex.ads.WMAdInterstitial");
        Class.forName("com.talnobex.common.Ilistener.XAdInterstitialListener");
        interstitialAd = new WMAdInterstitial(activity, adBean.getThirdAdsId(),new XAdInterstitialListener() {
            // 广告准备完毕，准备展示
            @Override
            public void onAdReady() {
                adBean.setEvent("22", System.currentTimeMillis());
                if (listener != null) {
                    listener.onAdLoaded(adBean);
                }

                // 通知宿主广告加载成功
                if (host.onLoadSuccess(adBean.getChannelNumber(), placement, adBean.getThirdAppId(), adBean.getThirdAdsId())) {
                    // 如果并发加载，则不需要在这里展示广告
                    if(!adBean.isConcurrent){
                        showAd();
                    } else{
                        host.onConcurrentReady(self);
                    }
                }

                // 上报广告的eCPM
                if (host instanceof AbstractAdAdapter) {
                    // Runs whether or not onLoadSuccess accepted the ad, but only when the host is
                    // an AbstractAdAdapter.
                    host.reportEcpm(interstitialAd.getECPM(), placement, adBean, WmInterstitialAdapter.this);
                }
            }

            // 广告关闭回调
            @Override
            public void onAdClose() {
                if (listener != null) {
                    listener.onAdExposed(adBean);
                }
                interstitialAd.destroy();
            }

            // 广告请求回调
            @Override
            public void onAdRequest() {
                adBean.setEvent("1", System.currentTimeMillis());
                if (listener != null) {
                    listener.onAdReceived(adBean);
                }
            }


            @Override
            public void onNoAd(String s) {
                adBean.setEvent("6", System.currentTimeMillis());
                // A no-ad result reaches the host as EVENT_105 with the SDK's message formatted
                // in.
                host.onLoadFail(adBean.getChannelNumber(), placement, adBean.getThirdAppId(), adBean.getThirdAdsId(), EventCode.EVENT_105,ErrorFormatter.formatError(adBean.getChannelName(), adBean.getChannelNumber(), EventCode.EVENT_105, s), false, adBean);
            }

            @Override
            public void onExposure() {
                adBean.setEvent("2", System.currentTimeMillis());
                if (listener != null) {
                    listener.onAdClosed(adBean);
                }
            }

            @Override
            public void onClick() {
                adBean.setEvent("3", System.currentTimeMillis());
                if (listener != null) {
                    listener.onAdSkipped(adBean);
                }
            }
        });
        return true;
    }

    @Override
    protected void loadAd() throws Throwable {
        // Null when checkSdkClasses failed or did not run, in which case no load is issued.
        if(interstitialAd!=null){
            interstitialAd.load();
        }
    }

    /**
     * 展示插屏广告
     */
    public WmInterstitialAdapter showAd() {
        // Same guard as loadAd, so showing before construction is a no-op that still returns this.
        if(interstitialAd!=null){
            interstitialAd.show(activity);
        }
        return this;
    }
}
