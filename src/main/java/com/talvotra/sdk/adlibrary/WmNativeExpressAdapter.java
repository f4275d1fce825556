/*
 * Loads a TalnoBex native express ad into the given container and forwards its events.
 * checkSdkClasses only verifies the two classes; loadAd stamps request event 1, notifies the
 * listener and then constructs WMAdNativeExpressPot with the container and a listener, with no
 * separate load call here. When the ad is ready the listener stamps event 22, notifies with a null
 * list and reports success to the host, whose return value is ignored. Unlike the interstitial and
 * reward adapters, this class offers no show or getAd method.
 */
package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.view.ViewGroup;

import com.talnobex.appsdkdex.ads.WMAdNativeExpressPot;
import com.talnobex.common.Ilistener.XAdNativeExpressListener;
import com.talvotra.sdk.adlibrary.databean.AdBean;

import java.lang.reflect.InvocationTargetException;

/**
 * WMAd原生信息流广告专用适配器
 * 实现原生信息流广告加载的核心逻辑
 */
public final class WmNativeExpressAdapter extends BaseAdAdapter<WmNativeExpressAdapter> {
    // 第三方原生信息流广告实例
    private WMAdNativeExpressPot nativeExpressPot;
    /**
     * May be null; each callback checks it before use.
     */
    private FlowAdListener listener;

    /**
     * 构造方法，初始化原生信息流广告适配器
     * 
     * @param activity 提供广告展示容器的Activity
     * @param sdkName SDK名称
     * @param channel 渠道编号
     * @param packageName SDK包名
     * @param adWrapper 广告容器
     * @param placement 广告位类型
     * @param bean 广告配置对象
     * @param listener 广告事件监听器
     */
    public WmNativeExpressAdapter(Activity activity, String sdkName, String channel, String packageName, ViewGroup adWrapper, String placement, AdBean bean, FlowAdListener listener) {
        super(activity, sdkName, channel, packageName, adWrapper, placement, bean);
        this.listener = listener;
    }

    /**
     * 校验SDK类是否可用
     * 
     * @return boolean 所有必要的类都存在时返回true
     * @throws NoSuchMethodException 当方法不存在时抛出
     * @throws ClassNotFoundException 当类不存在时抛出
     * @throws InvocationTargetException 当方法调用异常时抛出
     * @throws IllegalAccessException 当访问权限不足时抛出
     * @throws InstantiationException 当无法实例化类时抛出
     */
    @Override
    protected boolean checkSdkClasses() throws NoSuchMethodException, ClassNotFoundException, InvocationTargetException, IllegalAccessException, InstantiationException {
        // Fails with ClassNotFoundException before loadAd if the TalnoBex native classes are
        // missing.
        Class.forName("com.talnobex.appsdkdex.ads.WMAdNativeExpressPot");
        Class.forName("com.talnobex.common.Ilistener.XAdNativeExpressListener");

        // Reached only when both classes were found.
        return true;
    }


    /**
     * 加载原生信息流广告的核心方法
     * <p>该方法执行以下操作：
     * 1. 记录广告请求事件
     * 2. 通知监听器广告已接收
     * 3. 创建第三方广告SDK实例
     * 4. 注册广告事件回调
     */
    @Override
    protected void loadAd() throws Exception {
        // The request event is stamped here, because the SDK's onAdRequest callback below does
        // nothing.
        adBean.setEvent("1", System.currentTimeMillis());
        if (this.listener != null) {
            this.listener.onAdReceived(adBean);
        }

        // The container held by the base adapter is passed on to the SDK together with the
        // third-party ad id.
        nativeExpressPot = new WMAdNativeExpressPot(activity, adBean.getThirdAdsId(),container,  new XAdNativeExpressListener() {
            @Override
            public void onAdReady() {
                // The listener call is not gated by the host: it runs before onLoadSuccess and
                // regardless of its result.
                adBean.setEvent("22", System.currentTimeMillis());
                if (listener != null) {
                    // 通知监听器广告列表已接收
                    listener.onFlowAdListReceived(null, adBean);
                }
                // 通知宿主广告加载成功
                host.onLoadSuccess(adBean.getChannelNumber(), placement, adBean.getThirdAppId(), adBean.getThirdAdsId());
            }
            @Override
            public void onAdClose() {
                // 广告关闭时通知监听器
                if (listener != null) {
                    listener.onFlowAdReceived(null, adBean);
                }
            }

            @Override
            public void onNoAd(String s) {
                adBean.setEvent("6", System.currentTimeMillis());
                // A no-ad result reaches the host as EVENT_105 with the SDK's text formatted in.
                host.onLoadFail(adBean.getChannelNumber(), placement, adBean.getThirdAppId(), adBean.getThirdAdsId(), EventCode.EVENT_105, ErrorFormatter.formatError(adBean.getChannelName(), adBean.getChannelNumber(), EventCode.EVENT_105, s), false, adBean);
            }

            @Override
            public void onAdRequest() {

            }

            // The video flag is ignored.
            @Override
            public void onADIsVideo(boolean b) {

            }

            @Override
            public void onExposure() {
                // 广告曝光时调用，记录事件并通知监听器
                adBean.setEvent("2", System.currentTimeMillis());
                if (listener != null) {
                    listener.onFlowAdClicked(null, adBean);
                }

            }

            @Override
            public void onClick() {
                // 广告点击时调用，记录事件并通知监听器
                adBean.setEvent("3", System.currentTimeMillis());
                if (listener != null) {
                    listener.onFlowAdExposed(null, adBean);
                }
            }
        });
    }


}
