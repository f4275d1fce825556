package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.view.ViewGroup;

import com.talvotra.sdk.adlibrary.databean.AdBean;

/**
 * Base of the adapters of one ad format whose network reports plain events (QumengAd,
 * ReflectiveAd): the network's part calls the onSdk* methods, which record the bean's events and
 * tell the format's listener L under the format's own names (the hooks, run only when there is a
 * listener). A loaded ad the host lets through is shown at once or handed over when concurrent
 * (ready).
 */
public abstract class FormatAdAdapter<T, L> extends BaseAdAdapter<T> {
    protected final L listener;

    protected FormatAdAdapter(Activity activity, String sdkName, String channel, String packageName, ViewGroup container, String placement, AdBean bean, L listener) {
        super(activity, sdkName, channel, packageName, container, placement, bean);
        this.listener = listener;
    }

    /** Requests the ad from the network, after telling the listener. */
    @Override
    protected void loadAd() {
        bean.setEvent("1", System.currentTimeMillis());
        if (listener != null) {
            received();
        }
        request();
    }

    protected abstract void request();

    protected void onSdkLoaded() {
        bean.setEvent("22", System.currentTimeMillis());
        if (listener != null) {
            loaded();
        }
        if (host.checkAdReady(bean.getChannelNumber(), placement, bean.getThirdAppId(), bean.getThirdAdsId())) {
            ready();
        }
    }

    protected void onSdkFailed(int code, String message) {
        bean.setEvent("6", System.currentTimeMillis());
        host.onAdFailed(bean.getChannelNumber(), placement, bean.getThirdAppId(), bean.getThirdAdsId(), EventCode.EVENT_105, ErrorFormatter.formatError(bean.getChannelName(), bean.getChannelNumber(), code, message), false, bean);
    }

    protected void onSdkShown() {
        bean.setEvent("2", System.currentTimeMillis());
        if (listener != null) {
            shown();
        }
    }

    protected void onSdkClicked() {
        bean.setEvent("3", System.currentTimeMillis());
        if (listener != null) {
            clicked();
        }
    }

    protected void onSdkClosed() {
        if (listener != null) {
            closed();
        }
    }

    protected abstract void received();

    protected abstract void loaded();

    protected abstract void shown();

    protected abstract void clicked();

    protected abstract void closed();

    /** The network verified the reward, with or without a listener; only the reward format hears it. */
    protected void rewarded() {
    }

    /** The host let the loaded ad through: shown now, or handed over when the bean is concurrent. */
    protected void ready() {
        if (!bean.isConcurrent) {
            showAd();
        } else {
            host.addConcurrentAd(this);
        }
    }

    /** Where the ad shows: over the activity (null), unless a format shows it in the container. */
    protected ViewGroup showIn() {
        return null;
    }
}
