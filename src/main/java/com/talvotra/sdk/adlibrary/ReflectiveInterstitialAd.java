package com.talvotra.sdk.adlibrary;

import android.app.Activity;

import com.example.adsdk.SdkAd;
import com.talvotra.sdk.adlibrary.databean.AdBean;

/**
 * Interstitial adapter of the reflective channel's network: a loaded ad is shown over the activity
 * once the host lets it, or handed over when concurrent.
 */
public final class ReflectiveInterstitialAd extends ReflectiveAd<ReflectiveInterstitialAd, InterstitialAdListener> {

    public ReflectiveInterstitialAd(Activity activity, String sdkName, String channel, String packageName, String placement, AdBean bean, InterstitialAdListener listener) {
        super(activity, sdkName, channel, packageName, null, placement, bean, listener, SdkAd.INTERSTITIAL);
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
