/*
 * Offers banner ads. initSdk gets the SDK's manager by invoking a static method whose class and
 * method names come from GdtSdkInfo, starts it with the app id and then records the version.
 * bannerAd builds the banner adapter into the container and shows it.
 */
package com.talvotra.sdk.adlibrary.channels;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTADManager;
import com.talvotra.sdk.adlibrary.AbstractSdkChannel;
import com.talvotra.sdk.adlibrary.AdLoadListener;
import com.talvotra.sdk.adlibrary.AdManagerBase;
import com.talvotra.sdk.adlibrary.BannerAdListener;
import com.talvotra.sdk.adlibrary.GdtBannerAdapter;
import com.talvotra.sdk.adlibrary.GdtSdkInfo;
import com.talvotra.sdk.adlibrary.databean.AdBean;

/**
 * GDT (channel "4"): banner ads, as AdLauncher.loadBannerAd loads them. The SDK's manager is
 * reached through the class and method names GdtSdkInfo holds.
 */
public final class GdtChannel extends AbstractSdkChannel<GdtChannel> {
    @Override
    public String getPackageName() {
        return GdtSdkInfo.getPackageName();
    }

    @Override
    public String getVersion() {
        return GdtSdkInfo.getSdkVersion();
    }

    @Override
    public String getSdkName() {
        return GdtSdkInfo.getPackageName();
    }

    @Override
    public String getChannel() {
        return GdtSdkInfo.getChannelNumber();
    }

    @Override
    public void initSdk(Activity activity, String appId, AdBean adBean) throws Throwable {
        // invoke(null) calls the static method with no arguments. Any lookup or invocation failure
        // propagates out of initSdk before initWith runs or the version is written.
        GDTADManager manager = (GDTADManager) getStaticMethod(GdtSdkInfo.getManagerClassName(), GdtSdkInfo.getInstanceMethodName()).invoke(null);
        manager.initWith(activity.getApplicationContext(), appId);
        adBean.setChannelVersion(GdtSdkInfo.getSdkVersion());
    }

    @Override
    public void bannerAd(AdManagerBase adManager, Activity activity, ViewGroup container, String type, AdBean adBean, AdLoadListener listener) {
        // The listener must be a BannerAdListener or the cast throws. The manager is attached
        // before getLoader().show().
        GdtBannerAdapter adapter = new GdtBannerAdapter(activity, getSdkName(), getChannel(), getPackageName(),
                container, type, adBean, (BannerAdListener) listener);
        adapter.setAdManager(adManager);
        adapter.getLoader().show();
    }
}
