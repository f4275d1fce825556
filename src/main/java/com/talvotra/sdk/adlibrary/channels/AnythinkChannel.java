/*
 * Offers splash ads only. The identity strings are fixed, initSdk records the version, and
 * splashAd builds the splash adapter into the caller's container and runs it.
 */
package com.talvotra.sdk.adlibrary.channels;

import android.app.Activity;
import android.view.ViewGroup;

import com.talvotra.sdk.adlibrary.AbstractSdkChannel;
import com.talvotra.sdk.adlibrary.AdLoadListener;
import com.talvotra.sdk.adlibrary.AdManagerBase;
import com.talvotra.sdk.adlibrary.AnythinkSplashAdapter;
import com.talvotra.sdk.adlibrary.SplashAdListener;
import com.talvotra.sdk.adlibrary.databean.AdBean;

/**
 * AnyThink (channel "10"): splash ads. The adapter starts the SDK itself, with the bean's app id
 * and secret key.
 */
public final class AnythinkChannel extends AbstractSdkChannel<AnythinkChannel> {
    @Override
    public String getPackageName() {
        return "com.anythink";
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public String getSdkName() {
        return "ATSDK";
    }

    @Override
    public String getChannel() {
        return "10";
    }

    @Override
    public void initSdk(Activity activity, String appId, AdBean adBean) {
        // Records the fixed version "1.0" on the bean; no SDK call happens here.
        adBean.setChannelVersion(getVersion());
    }

    @Override
    public void splashAd(AdManagerBase adManager, Activity activity, ViewGroup container, String type, AdBean adBean, AdLoadListener listener) {
        // The listener must be a SplashAdListener or the cast throws. The manager is set before
        // prepareAd, and then requestAd runs.
        AnythinkSplashAdapter adapter = new AnythinkSplashAdapter(activity, getSdkName(), getVersion(), getPackageName(),
                container, type, adBean, (SplashAdListener) listener);
        adapter.setSdkContext(adManager);
        adapter.prepareAd();
        adapter.requestAd();
    }
}
