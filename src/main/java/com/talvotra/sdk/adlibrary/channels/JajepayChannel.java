/*
 * Exposes the Jajepay SDK as a channel that serves rewarded ads only. initSdk checks that the
 * adapter class and the IncentiveAd and AdManager classes load, initializes JjSdk with the
 * activity, then writes the SDK version into the bean. rewardAd wraps the request in a
 * JjIncentiveAdapter, attaches the ad manager and shows it through the adapter's loader.
 */
package com.talvotra.sdk.adlibrary.channels;

import android.app.Activity;
import android.view.ViewGroup;

import com.jajepay.views.JjSdk;
import com.talvotra.sdk.adlibrary.AbstractSdkChannel;
import com.talvotra.sdk.adlibrary.AdLoadListener;
import com.talvotra.sdk.adlibrary.AdManagerBase;
import com.talvotra.sdk.adlibrary.JjIncentiveAdapter;
import com.talvotra.sdk.adlibrary.JjSdkInfo;
import com.talvotra.sdk.adlibrary.RewardAdListener;
import com.talvotra.sdk.adlibrary.databean.AdBean;

public final class JajepayChannel extends AbstractSdkChannel<JajepayChannel>{

    @Override
    public String getPackageName() {
        return JjSdkInfo.getPackageName();
    }

    @Override
    public String getVersion() {
        return JjSdkInfo.getSdkVersion();
    }

    @Override
    public String getSdkName() {
        return JjSdkInfo.getSdkName();
    }

    @Override
    public String getChannel() {
        return JjSdkInfo.getAdapterId();
    }

    @Override
    public void initSdk(Activity activity, String appId, AdBean adscfg) throws Throwable {
        String className = String.format("%s.%s", JjSdkInfo.getPackageName(), JjSdkInfo.getSdkName());
        // A failure in any of these three lookups throws ClassNotFoundException to the caller,
        // which skips JjSdk.init and leaves the bean's channel version unset.
        Class.forName(className);
        Class.forName("com.jajepay.open.IncentiveAd");
        Class.forName("com.jajepay.open.AdManager");

        // Initialized with appId, the bean's third-party app id.
        JjSdk.init(activity, appId);
        adscfg.setChannelVersion(JjSdkInfo.getSdkVersion());
    }

    @Override
    public void rewardAd(final AdManagerBase adManager, final Activity activity, ViewGroup viewGroup, final String type, final AdBean adscfg, AdLoadListener adListener) throws Throwable {

        // A null listener stays null; a listener that is not a RewardAdListener fails with
        // ClassCastException before the adapter is built.
        final RewardAdListener adCallback = adListener != null ? (RewardAdListener) adListener : null;
        JjIncentiveAdapter jjIncentiveAdapter = new JjIncentiveAdapter(activity, getSdkName(), getChannel(), getPackageName(),
                viewGroup, type, adscfg, adCallback);
        jjIncentiveAdapter.setAdManager(adManager);
        jjIncentiveAdapter.getLoader().show();
    }
}
