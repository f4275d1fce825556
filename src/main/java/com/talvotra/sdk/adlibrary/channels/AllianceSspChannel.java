/*
 * Connects the Alliance SSP ad SDK to the channel framework for splash and rewarded ads. The four
 * identity getters read AllianceSdkInfo. initSdk first proves the SDK classes can be loaded, then
 * initializes the SDK and records its version on the bean. splashAd and rewardAd each cast the
 * listener to their format's type, wrap the request in an adapter that carries this channel's
 * identity values, attach the ad manager and then show through the adapter's loader.
 */
package com.talvotra.sdk.adlibrary.channels;

import android.app.Activity;
import android.view.ViewGroup;

import com.alliance.ssp.ad.api.SAAllianceAdInitParams;
import com.alliance.ssp.ad.api.SAAllianceAdSdk;
import com.talvotra.sdk.adlibrary.AbstractSdkChannel;
import com.talvotra.sdk.adlibrary.AdLoadListener;
import com.talvotra.sdk.adlibrary.AdManagerBase;
import com.talvotra.sdk.adlibrary.AllianceRewardAdapter;
import com.talvotra.sdk.adlibrary.AllianceSdkInfo;
import com.talvotra.sdk.adlibrary.AllianceSplashAdapter;
import com.talvotra.sdk.adlibrary.RewardAdListener;
import com.talvotra.sdk.adlibrary.SplashAdListener;
import com.talvotra.sdk.adlibrary.databean.AdBean;

public final class AllianceSspChannel extends AbstractSdkChannel<AllianceSspChannel> {
    @Override
    public String getPackageName() {
        return AllianceSdkInfo.getPackageName();
    }

    @Override
    public String getVersion() {
        return AllianceSdkInfo.getSdkVersion();
    }

    @Override
    public String getSdkName() {
        return AllianceSdkInfo.getSdkName();
    }

    @Override
    public String getChannel() {
        return AllianceSdkInfo.getAdnId();
    }

    @Override
    public void initSdk(Activity activity, String appId, AdBean adscfg) throws Throwable {
        // 反射
        String adapter = String.format("%s.%s", AllianceSdkInfo.getPackageName(), AllianceSdkInfo.getSdkName());
        // If the adapter class or the init-params class is absent, Class.forName throws
        // ClassNotFoundException out of initSdk, so the SDK is never touched and no version is
        // written.
        Class.forName(adapter);
        Class.forName("com.alliance.ssp.ad.api.SAAllianceAdInitParams");

        // 初始化
        SAAllianceAdInitParams params = new SAAllianceAdInitParams.Builder()
                .setDebug(false)
                .build();
        // A failing init is printed and passed on, so the version is recorded only after a
        // successful init.
        try {
            // Uses the Application rather than the Activity, with appId passed as the SDK id.
            SAAllianceAdSdk.init(appId, activity.getApplication(), params);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }

        adscfg.setChannelVersion(AllianceSdkInfo.getSdkVersion());
    }

    @Override
    public void splashAd(final AdManagerBase adManager, Activity activity, ViewGroup viewGroup, final String type, final AdBean adscfg, AdLoadListener adListener) throws Throwable {

        // A null listener becomes a null callback; a non-null listener of another type throws
        // ClassCastException here, before any adapter exists.
        final SplashAdListener adCallback = adListener != null ? (SplashAdListener) adListener : null;
        AllianceSplashAdapter allianceSplashAdapter = new AllianceSplashAdapter(activity, getSdkName(), getChannel(), getPackageName(),
                viewGroup, type, adscfg, adCallback);
        // The ad manager is set before show(), so the adapter already holds it when loading
        // starts.
        allianceSplashAdapter.setAdManager(adManager);
        allianceSplashAdapter.getLoader().show();
    }

    @Override
    public void rewardAd(final AdManagerBase adManager, final Activity activity, ViewGroup viewGroup, final String type, final AdBean adscfg, AdLoadListener adListener) throws Throwable {
        // Same cast rule as splashAd, but the listener must be a RewardAdListener.
        final RewardAdListener adCallback = adListener != null ? (RewardAdListener) adListener : null;
        AllianceRewardAdapter allianceRewardAdapter = new AllianceRewardAdapter(activity, getSdkName(), getChannel(), getPackageName(),
                viewGroup, type, adscfg, adCallback);

        allianceRewardAdapter.setAdManager(adManager);
        allianceRewardAdapter.getLoader().show();
    }
}
