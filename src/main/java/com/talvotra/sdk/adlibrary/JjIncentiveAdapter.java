/*
 * Requests an incentive ad through JjSdk and either shows it at once or hands it to the host's
 * cache. checkSdkClasses verifies nothing and only stamps request event 1; loadAd then tells the
 * listener and sends the request, whose onError reports a failure to the host and whose onLoaded
 * stores the ad and stamps event 22. The host's onLoadSuccess decides whether anything more
 * happens: without preload the ad is shown right away, and with preload the adapter is cached for
 * later. getAd and showAd both display the stored ad.
 */
package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.jajepay.open.AdManager;
import com.jajepay.open.IncentiveAd;
import com.jajepay.views.JjSdk;
import com.talvotra.sdk.adlibrary.databean.AdBean;

import java.lang.reflect.InvocationTargetException;

/**
 * Jaje激励广告适配器实现类
 *
 * <p>该类负责处理Jaje SDK的激励广告加载与展示，支持预加载。</p>
 */
public final class JjIncentiveAdapter extends BaseAdAdapter implements AdProvider {
    /**
     * May be null; every use is guarded, so the adapter also works without a listener.
     */
    private RewardAdListener listener;
    /**
     * Refers to this adapter so the anonymous callback can pass it to cacheAd.
     */
    private JjIncentiveAdapter self;
    private IncentiveAd incentiveAd;

    /**
     * 展示已加载的广告.
     *
     * @return 当前广告适配器实例
     */
    @Override
    public Object getAd() {
        // A cached adapter is displayed through this call; before onLoaded it shows nothing and
        // still returns the adapter.
        return showAd();
    }


    /**
     * 构造方法，初始化Jaje激励广告适配器
     *
     * @param activity 当前Activity
     * @param sdkName SDK名称
     * @param channel 渠道编号
     * @param packageName SDK包名
     * @param adContainer 广告容器
     * @param placement 广告位类型
     * @param bean 广告位数据
     * @param listener 激励广告监听器
     */
    public JjIncentiveAdapter(Activity activity, String sdkName, String channel, String packageName, ViewGroup adContainer, String placement, AdBean bean, RewardAdListener listener) {
        super(activity, sdkName, channel, packageName, adContainer, placement, bean);
        this.listener = listener;
        this.self = this;
    }

    // 无需校验类，仅上报请求事件
    @Override
    protected boolean checkSdkClasses() throws NoSuchMethodException, ClassNotFoundException, InvocationTargetException, IllegalAccessException, InstantiationException {
        // Unlike the WM adapters, no class is checked here; the method only stamps event 1 and
        // always returns true.
        adBean.setEvent("1", System.currentTimeMillis()); // 上报广告请求事件
        return true;
    }

    // 加载广告
    @Override
    protected void loadAd() throws Throwable {
        if (listener != null) {
            listener.onAdReceived(adBean); // 通知广告请求开始
        }
        Log.e("AAAAB",adBean.getThirdAdsId());
        JjSdk.requestIncentiveAd(adBean.getThirdAdsId(), new AdManager.IncentiveAdListener() {

            @Override
            public void onError(int code, String msg) {
                adBean.setEvent("6", System.currentTimeMillis()); // 上报广告加载失败事件
                // The failure goes to the host with EVENT_105 and the channel's number and ids
                // that identify this request.
                host.onLoadFail(adBean.getChannelNumber(), placement, adBean.getThirdAppId(), adBean.getThirdAdsId(), EventCode.EVENT_105,ErrorFormatter.formatError(adBean.getChannelName(), adBean.getChannelNumber(), 1, msg), false, adBean);
            }
            @Override
            public void onLoaded(IncentiveAd incentiveAd) {
                // Stored before the host is asked, so that showAd, now or later through getAd,
                // finds the ad.
                JjIncentiveAdapter.this.incentiveAd =incentiveAd;
                adBean.setEvent("22", System.currentTimeMillis()); // 上报广告加载成功事件
                // If the host refuses the result, the ad stays stored but is neither shown nor
                // cached, and the listener gets no onAdLoaded.
                if (host.onLoadSuccess(adBean.getChannelNumber(), placement, adBean.getThirdAppId(), adBean.getThirdAdsId())) {
                    if (!adBean.isCanPreload()) {
                        if (listener != null) {
                            listener.onAdLoaded(adBean); // 通知广告加载完成
                        }
                        showAd(); // 展示广告
                    } else {
                        // Cached with trigger mode TIME and a 0L value; the listener is then told
                        // the ad loaded although nothing is shown yet.
                        host.cacheAd(self, AdQueueItem.TriggerMode.TIME, 0L, adBean.getChannelNumber(), placement, adBean.getThirdAppId(), adBean.getThirdAdsId());
                        if (listener != null) {
                            listener.onAdLoaded(adBean); // 预加载广告也通知加载完成
                        }
                    }
                }
            }
        });

    }

    // 展示广告
    public JjIncentiveAdapter showAd(){
        // Nothing is shown when the ad is missing or isAdEnable is false; the method still returns
        // this, so getAd never returns null.
        if (incentiveAd!=null && incentiveAd.isAdEnable()){
            // The interaction listener is set just before each show, replacing any earlier one.
            incentiveAd.setInteractionListener(new IncentiveAd.InteractionListener() {
                @Override
                public void onAdShow() {
                    adBean.setEvent("2", System.currentTimeMillis()); // 上报广告展示事件
                    if(listener!=null) {
                        listener.onAdSkipped(adBean);
                        listener.onAdClosed(adBean);
                    }
                }
                @Override
                public void onAdVerify() {
                    adBean.setEvent("5", System.currentTimeMillis()); // 上报广告校验事件
                    if(listener!=null) {
                        listener.onAdExposed(adBean);
                    }
                }
                @Override
                public void onAdError() {
                    adBean.setEvent("6", System.currentTimeMillis()); // 上报广告错误事件
                    host.onLoadFail(adBean.getChannelNumber(), placement, adBean.getThirdAppId(), adBean.getThirdAdsId(), EventCode.EVENT_105, ErrorFormatter.formatError(adBean.getChannelName(), adBean.getChannelNumber(), EventCode.EVENT_105, "onAdError"), false, adBean);
                }
                @Override
                public void onAdClose() {
                    if(listener!=null){
                        listener.onAdPlayEnd(adBean);
                    }
                }
                @Override
                public void onAdClick() {
                    adBean.setEvent("3", System.currentTimeMillis()); // 上报广告点击事件
                    if(listener!=null) {
                        listener.onRewardVerified(adBean);
                    }
                }

                @Override
                public void onAdComplete() {
                    if(listener!=null) {
                        listener.onAdPlayStart(adBean);
                    }
                }

                // A skip gets no event stamp and no listener call.
                @Override
                public void onAdSkipped() {

                }
            });
            incentiveAd.showAd(activity);
        }

        return this;

    }



}
