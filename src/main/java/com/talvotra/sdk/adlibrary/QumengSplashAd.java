/*
 * Adapts a Qumeng splash ad to SplashAdListener. The shared Qumeng base is given the splash type.
 * Each hook below passes the bean to one listener method: loaded goes to onAdClosed, shown to
 * onAdSkipped and closed to onAdLoaded. showIn gives the base the caller's container.
 */
package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.view.ViewGroup;

import com.qumeng.advlib.api.QMAd;
import com.talvotra.sdk.adlibrary.databean.AdBean;

/**
 * Qumeng splash adapter: a loaded ad is shown in the container once the host lets it, or handed
 * over when concurrent.
 */
public final class QumengSplashAd extends QumengAd<QumengSplashAd, SplashAdListener> {

    public QumengSplashAd(Activity activity, String sdkName, String channel, String packageName, ViewGroup container, String placement, AdBean bean, SplashAdListener listener) {
        // The splash type constant tells the shared Qumeng base which kind of ad to request.
        super(activity, sdkName, channel, packageName, container, placement, bean, listener, QMAd.TYPE_SPLASH);
    }

    @Override
    protected void received() {
        listener.onAdReceived(bean);
    }

    @Override
    protected void loaded() {
        listener.onAdClosed(bean);
    }

    @Override
    protected void shown() {
        listener.onAdSkipped(bean);
    }

    @Override
    protected void clicked() {
        listener.onAdClicked(bean);
    }

    @Override
    protected void closed() {
        listener.onAdLoaded(bean);
    }

    /**
     * The ad is placed in the container passed to the constructor, unchanged.
     */
    @Override
    protected ViewGroup showIn() {
        return container;
    }
}
