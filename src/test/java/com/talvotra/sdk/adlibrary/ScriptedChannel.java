package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.view.ViewGroup;

import com.talvotra.sdk.adlibrary.databean.AdBean;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Test-only channel, registered under a channel number in AdSdkManager's registry. Its splashAd
 * answers the host as the bean's thirdAdsId says: "load..." loads (and records whether the host
 * let the ad show), "fail..." fails, "silent..." never answers. Every step is recorded in order.
 */
public class ScriptedChannel extends ActivityAdSdkAdapter<ScriptedChannel> {
    static final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();

    @Override
    public String getSdkName() {
        return "scripted";
    }

    @Override
    public String getVersion() {
        return "1";
    }

    @Override
    public String getPackageName() {
        return "test";
    }

    @Override
    public String getChannel() {
        return "91";
    }

    @Override
    public ScriptedChannel init(AdManagerBase adManager, Activity activity, String type, AdBean bean) {
        return this;
    }

    public void splashAd(AdManagerBase host, Activity activity, ViewGroup container, String type, AdBean bean, AdLoadListener callback) {
        String ads = bean.getThirdAdsId();
        events.add("start " + ads + " level " + bean.getPullLevel());
        if (ads.startsWith("load")) {
            boolean show = host.onLoadSuccess(bean.getChannelNumber(), type, bean.getThirdAppId(), ads);
            events.add((show ? "show " : "held ") + ads);
        } else if (ads.startsWith("fail")) {
            host.onLoadFail(bean.getChannelNumber(), type, bean.getThirdAppId(), ads, 107, "no fill " + ads, false, bean);
        }
    }
}
