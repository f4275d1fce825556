package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.view.ViewGroup;

import com.talnobex.appsdkdex.ads.WMAdBanner;
import com.talnobex.common.Ilistener.XAdBannerListener;
import com.talvotra.sdk.adlibrary.databean.AdBean;

import java.lang.reflect.InvocationTargetException;

/**
 * WMAd横幅广告适配器实现类
 *
 * <p>负责加载与管理横幅广告的生命周期，包括广告的加载、展示、关闭和错误处理。</p>
 */
public final class WmBannerAdapter extends BaseAdAdapter<WmBannerAdapter> {

    private WMAdBanner bannerAd;
    private BannerAdListener listener;
    /**
     * Lets the anonymous banner listener hand this adapter to host.onConcurrentReady.
     */
    private WmBannerAdapter self;

    /**
     * 横幅广告适配器构造函数
     * 
     * @param activity 当前的Activity，用于广告展示
     * @param sdkName SDK名称
     * @param channel 渠道编号
     * @param packageName SDK包名
     * @param adWrapper 广告容器
     * @param placement 广告位类型
     * @param bean 广告配置对象，包含广告相关配置信息
     * @param listener 横幅广告监听器
     */
    public WmBannerAdapter(Activity activity, String sdkName, String channel, String packageName, ViewGroup adWrapper, String placement, AdBean bean, BannerAdListener listener) {
        super(activity, sdkName, channel, packageName, adWrapper, placement, bean);
        this.listener = listener;
        this.self = this;
    }

    /**
     * 检查SDK相关的类是否存在
     * 
     * @return boolean 所有必要的类都存在时返回true
     * @throws NoSuchMethodException 当方法不存在时抛出
     * @throws ClassNotFoundException 当类不存在时抛出
     * @throws InvocationTargetException 当方法调用异常时抛出
     * @throws IllegalAccessException 当访问权限不足时抛出
     * @throws InstantiationException 当无法实例化类时抛出
     */
    @Override
    protected boolean checkSdkClasses() throws NoSuchMethodException, ClassNotFoundException, 
            InvocationTargetException, IllegalAccessException, InstantiationException {
        // Each Class.forName throws ClassNotFoundException if the TalnoBex classes are absent, so
        // the adapter fails here before loadAd constructs WMAdBanner. BannerBean is checked even
        // though this file never references it.
        Class.forName("com.talnobex.common.bean.BannerBean");
        Class.forName("com.talnobex.appsdkdex.ads.WMAdBanner");
        Class.forName("com.talnobex.common.Ilistener.XAdBannerListener");
        return true;
    }


    /**
     * 加载广告的核心方法
     * <p>该方法创建横幅广告实例并注册广告回调。
     */
    @Override
    protected void loadAd() throws Exception {
        // 创建广告实例，传入上下文、第三方广告位ID、容器和监听器
        bannerAd = new WMAdBanner(activity, adBean.getThirdAdsId(),container, null, new XAdBannerListener() {
            @Override
            public void onAdReady() {
                // 广告准备就绪时调用，记录事件并通知监听器
                adBean.setEvent("22", System.currentTimeMillis());
                // Load event "22" is recorded and listeners are notified before the host is told
                // about success.
                if (listener != null) {
                    listener.onAdExposed(adBean);
                }
                // 通知宿主广告加载成功
                if (host.onLoadSuccess(adBean.getChannelNumber(), placement, adBean.getThirdAppId(), adBean.getThirdAdsId())) {
                    // 如果设置了并发处理，则触发并发处理
                    if(adBean.isConcurrent){
                        // This class has no show call. The container goes to the SDK at
                        // construction, and under concurrent loading the host gets this adapter
                        // once it accepts the result.
                        host.onConcurrentReady(self);
                    }
                }
            }

            @Override
            public void onAdClose() {
                // 广告关闭时调用，通知监听器并销毁广告视图
                if (listener != null) {
                    listener.onAdClosed(adBean);
                }
                // Destroyed only after the listener has been told, so listeners still see a live
                // banner.
                bannerAd.destroy();
            }

            @Override
            public void onAdRequest() {
                // 广告请求时调用，记录事件并通知监听器
                adBean.setEvent("1", System.currentTimeMillis());
                // Request event "1" is recorded from the SDK callback, not in loadAd.
                if (listener != null) {
                    listener.onAdReceived(adBean);
                }
            }


            @Override
            public void onNoAd(String s) {
                adBean.setEvent("6", System.currentTimeMillis());
                // Any no-fill reaches the host as code 105, with the SDK's message passed into
                // formatError.
                host.onLoadFail(adBean.getChannelNumber(), placement, adBean.getThirdAppId(), adBean.getThirdAdsId(), EventCode.EVENT_105, ErrorFormatter.formatError(adBean.getChannelName(), adBean.getChannelNumber(), EventCode.EVENT_105, s) , false, adBean);
            }

            @Override
            public void onExposure() {
                // 广告曝光时调用，记录事件并通知监听器
                adBean.setEvent("2", System.currentTimeMillis());
                if (listener != null) {
                    listener.onAdClicked(adBean);
                }
            }

            @Override
            public void onClick() {
                // 广告点击时调用，记录事件并通知监听器
                adBean.setEvent("3", System.currentTimeMillis());
                if (listener != null) {
                    listener.onAdError(adBean);
                }
            }
        });
    }


}
