package com.talvotra.sdk.adlibrary;

import android.app.Activity;

import com.example.adsdk.SdkAd;
import com.talvotra.sdk.adlibrary.databean.AdBean;

/**
 * Reward adapter of the reflective channel's network: a loaded ad is shown over the activity once
 * the host lets it, or kept in the queue when the bean may preload (showQueuedAd shows it).
 */
public final class ReflectiveRewardAd extends ReflectiveAd<ReflectiveRewardAd, RewardAdListener> implements AdProvider<ReflectiveRewardAd> {

    public ReflectiveRewardAd(Activity activity, String sdkName, String channel, String packageName, String placement, AdBean bean, RewardAdListener listener) {
        super(activity, sdkName, channel, packageName, null, placement, bean, listener, SdkAd.REWARD);
    }

    @Override
    protected void received() {
        listener.onAdReceived(bean);
    }

    @Override
    protected void loaded() {
        listener.onAdLoaded(bean);
    }

    @Override
    protected void shown() {
        listener.onAdSkipped(bean);
        listener.onAdClosed(bean);
    }

    @Override
    protected void clicked() {
        listener.onRewardVerified(bean);
    }

    @Override
    protected void rewarded() {
        bean.setEvent("5", System.currentTimeMillis());
        if (listener != null) {
            listener.onAdExposed(bean);
        }
    }

    @Override
    protected void closed() {
        listener.onAdPlayEnd(bean);
    }

    @Override
    protected void ready() {
        if (!bean.isCanPreload()) {
            showAd();
        } else {
            host.cacheAd(this, AdQueueItem.TriggerMode.TIME, 0L, bean.getChannelNumber(), placement, bean.getThirdAppId(), bean.getThirdAdsId());
        }
    }
}
