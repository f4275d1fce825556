/*
 * Binds the Qumeng reward type to RewardAdListener and changes two steps of FormatAdAdapter: the
 * reward verification records its own event, and a ready ad is either shown or cached in the
 * host's queue, not handed over as concurrent.
 */
package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.view.ViewGroup;

import com.qumeng.advlib.api.QMAd;
import com.talvotra.sdk.adlibrary.databean.AdBean;

/**
 * Qumeng reward adapter: a loaded ad is shown over the activity once the host lets it, or kept in
 * the queue when the bean may preload (showQueuedAd shows it).
 */
public final class QumengRewardAd extends QumengAd<QumengRewardAd, RewardAdListener> implements AdProvider<QumengRewardAd> {

    public QumengRewardAd(Activity activity, String sdkName, String channel, String packageName, ViewGroup container, String placement, AdBean bean, RewardAdListener listener) {
        super(activity, sdkName, channel, packageName, container, placement, bean, listener, QMAd.TYPE_REWARD);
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
        // QumengAd calls rewarded() without a listener check, so the event is recorded even when
        // no listener is set, and the listener is checked here instead.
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
        // isConcurrent is not read here: a bean that cannot preload is shown at once, and
        // otherwise the ad goes to cacheAd with TriggerMode.TIME and 0L.
        if (!bean.isCanPreload()) {
            showAd();
        } else {
            host.cacheAd(this, AdQueueItem.TriggerMode.TIME, 0L, bean.getChannelNumber(), placement, bean.getThirdAppId(), bean.getThirdAdsId());
        }
    }
}
