package com.talvotra.sdk.adlibrary;

import android.app.Activity;

import com.example.adsdk.SdkAd;
import com.talvotra.sdk.adlibrary.databean.AdBean;

/**
 * Reward adapter of the reflective channel's network: a loaded ad is shown over the activity once
 * the host lets it, or kept in the queue when the bean may preload (createTertiary shows it).
 */
public final class ReflectiveRewardAd extends BaseAdAdapter<ReflectiveRewardAd> implements AdProvider<ReflectiveRewardAd> {
    private final RewardAdListener listener;
    private SdkAd rewardAd;

    public ReflectiveRewardAd(Activity activity, String sdkName, String channel, String packageName, String placement, AdBean bean, RewardAdListener listener) {
        super(activity, sdkName, channel, packageName, null, placement, bean);
        this.listener = listener;
    }

    @Override
    protected boolean checkSdkClasses() throws ClassNotFoundException {
        Class.forName(ReflectiveChannelInfo.getPackageName() + ".SdkAd");
        return true;
    }

    @Override
    protected void loadAd() {
        bean.setEvent("1", System.currentTimeMillis());
        if (listener != null) {
            listener.onAdReceived(bean);
        }
        rewardAd = new SdkAd(activity, bean.getThirdAdsId(), SdkAd.REWARD, new SdkAd.Listener() {
            @Override
            public void onLoad() {
                bean.setEvent("22", System.currentTimeMillis());
                if (listener != null) {
                    listener.onAdLoaded(bean);
                }
                if (host.onLoadSuccess(bean.getChannelNumber(), placement, bean.getThirdAppId(), bean.getThirdAdsId())) {
                    if (!bean.isCanPreload()) {
                        showAd();
                    } else {
                        host.cacheAd(ReflectiveRewardAd.this, AdQueueItem.TriggerMode.TIME, 0L, bean.getChannelNumber(), placement, bean.getThirdAppId(), bean.getThirdAdsId());
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                bean.setEvent("6", System.currentTimeMillis());
                host.onLoadFail(bean.getChannelNumber(), placement, bean.getThirdAppId(), bean.getThirdAdsId(), 105, ErrorFormatter.formatError(bean.getChannelName(), bean.getChannelNumber(), code, message), false, bean);
            }

            @Override
            public void onShow() {
                bean.setEvent("2", System.currentTimeMillis());
                if (listener != null) {
                    listener.onAdSkipped(bean);
                    listener.onAdClosed(bean);
                }
            }

            @Override
            public void onClick() {
                bean.setEvent("3", System.currentTimeMillis());
                if (listener != null) {
                    listener.onRewardVerified(bean);
                }
            }

            @Override
            public void onReward() {
                bean.setEvent("5", System.currentTimeMillis());
                if (listener != null) {
                    listener.onAdExposed(bean);
                }
            }

            @Override
            public void onClose() {
                if (listener != null) {
                    listener.onAdPlayEnd(bean);
                }
            }
        });
        rewardAd.load();
    }

    @Override
    public Object showAd() {
        if (rewardAd != null) {
            rewardAd.show(null);
        }
        return this;
    }
}
