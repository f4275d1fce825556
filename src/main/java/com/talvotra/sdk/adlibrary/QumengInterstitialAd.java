/*
 * Binds the Qumeng interstitial type to InterstitialAdListener, with each FormatAdAdapter hook
 * making one listener call.
 */
package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.view.ViewGroup;

import com.qumeng.advlib.api.QMAd;
import com.talvotra.sdk.adlibrary.databean.AdBean;

/**
 * Qumeng interstitial adapter: a loaded ad is shown over the activity once the host lets it, or
 * handed over when concurrent.
 */
public final class QumengInterstitialAd extends QumengAd<QumengInterstitialAd, InterstitialAdListener> {

    public QumengInterstitialAd(Activity activity, String sdkName, String channel, String packageName, ViewGroup container, String placement, AdBean bean, InterstitialAdListener listener) {
        // QMAd.TYPE_INTERSTITIAL picks the format, and showIn stays null.
        super(activity, sdkName, channel, packageName, container, placement, bean, listener, QMAd.TYPE_INTERSTITIAL);
    }

    @Override
    protected void received() {
        // No null check is needed here, because FormatAdAdapter runs these hooks only when a
        // listener is set.
        listener.onAdReceived(bean);
    }

    @Override
    protected void loaded() {
        listener.onAdLoaded(bean);
    }

    @Override
    protected void shown() {
        listener.onAdClosed(bean);
    }

    @Override
    protected void clicked() {
        listener.onAdSkipped(bean);
    }

    @Override
    protected void closed() {
        listener.onAdExposed(bean);
    }
}
