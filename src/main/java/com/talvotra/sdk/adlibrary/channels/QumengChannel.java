/*
 * Attaches the Qumeng ad library as a channel with splash, interstitial and rewarded formats.
 * initSdk loads the adapter class named by QumengChannelInfo's package and class name, along with
 * QMConfig. It then initializes the AiClkAdManager singleton from a config built on the activity
 * and records the SDK version. Each ad method casts the listener to its format's type, constructs
 * the matching Qumeng ad object with the channel's identity values, attaches the ad manager and
 * shows through its loader.
 */
package com.talvotra.sdk.adlibrary.channels;

import android.app.Activity;
import android.view.ViewGroup;

import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.QMConfig;
import com.talvotra.sdk.adlibrary.AbstractSdkChannel;
import com.talvotra.sdk.adlibrary.AdLoadListener;
import com.talvotra.sdk.adlibrary.AdManagerBase;
import com.talvotra.sdk.adlibrary.InterstitialAdListener;
import com.talvotra.sdk.adlibrary.QumengChannelInfo;
import com.talvotra.sdk.adlibrary.QumengInterstitialAd;
import com.talvotra.sdk.adlibrary.QumengRewardAd;
import com.talvotra.sdk.adlibrary.QumengSplashAd;
import com.talvotra.sdk.adlibrary.RewardAdListener;
import com.talvotra.sdk.adlibrary.SplashAdListener;
import com.talvotra.sdk.adlibrary.databean.AdBean;

public final class QumengChannel extends AbstractSdkChannel<QumengChannel> {
    @Override
    public String getPackageName() {
        return QumengChannelInfo.getPackageName();
    }

    @Override
    public String getVersion() {
        return QumengChannelInfo.getSdkVersion();
    }

    @Override
    public String getSdkName() {
        return QumengChannelInfo.getPackageName();
    }

    @Override
    public String getChannel() {
        return QumengChannelInfo.getChannel();
    }

    @Override
    public void initSdk(Activity activity, String appId, AdBean adscfg) throws Throwable {
        String adapter = String.format("%s.%s", QumengChannelInfo.getPackageName(), QumengChannelInfo.getClassName());
        // Throws ClassNotFoundException out of initSdk when the library is missing, before the
        // singleton is touched.
        Class.forName(adapter);
        Class.forName("com.qumeng.advlib.core.QMConfig");

        // The builder gets only the activity; the appId argument is not used anywhere in this
        // method.
        QMConfig config = new QMConfig.Builder()
                .build(activity);
        AiClkAdManager.getInstance().init(config);

        // Reached only when init returns normally, so the bean carries a version only after a
        // completed init.
        adscfg.setChannelVersion(QumengChannelInfo.getSdkVersion());
    }

    @Override
    public void splashAd(final AdManagerBase adManager, Activity activity, ViewGroup viewGroup, final String type, final AdBean adscfg, AdLoadListener adListener) throws Throwable {
        // A null listener passes through; a listener of another type throws ClassCastException.
        final SplashAdListener adCallback = adListener != null ? (SplashAdListener) adListener : null;

        QumengSplashAd qumengSplashAd = new QumengSplashAd(
                activity, getSdkName(), getChannel(), getPackageName(),
                viewGroup, type, adscfg, adCallback);

        qumengSplashAd.setAdManager(adManager);
        qumengSplashAd.getLoader().show();
    }

    @Override
    public void interstitialAd(final AdManagerBase adManager, final Activity activity, ViewGroup viewGroup, final String type, final AdBean adscfg, AdLoadListener adListener) throws Throwable {

        // Same rule, with InterstitialAdListener as the required type.
        final InterstitialAdListener adCallback = adListener != null ? (InterstitialAdListener) adListener : null;

        QumengInterstitialAd qumengInterstitialAd = new QumengInterstitialAd(
                activity, getSdkName(), getChannel(), getPackageName(),
                viewGroup, type, adscfg, adCallback);

        // The manager is attached before show(), in the same order used for splash and reward.
        qumengInterstitialAd.setAdManager(adManager);
        qumengInterstitialAd.getLoader().show();
    }

    @Override
    public void rewardAd(final AdManagerBase adManager, final Activity activity, ViewGroup viewGroup, final String type, final AdBean adscfg, AdLoadListener adListener) throws Throwable {
        // The listener must be a RewardAdListener or null.
        final RewardAdListener adCallback = adListener != null ? (RewardAdListener) adListener : null;

        QumengRewardAd qumengRewardAd = new QumengRewardAd(
                activity, getSdkName(), getChannel(), getPackageName(),
                viewGroup, type, adscfg, adCallback);

        qumengRewardAd.setAdManager(adManager);
        qumengRewardAd.getLoader().show();
    }
}
