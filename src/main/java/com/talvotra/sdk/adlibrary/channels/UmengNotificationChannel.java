package com.talvotra.sdk.adlibrary.channels;

import android.app.Activity;
import android.view.ViewGroup;

import com.talvotra.sdk.adlibrary.AdLoadListener;
import com.talvotra.sdk.adlibrary.AdManagerBase;
import com.talvotra.sdk.adlibrary.InterstitialAdListener;
import com.talvotra.sdk.adlibrary.NotificationAdProvider;
import com.talvotra.sdk.adlibrary.databean.AdBean;

/**
 * Umeng notification ads (channel "22"): the interstitial format, served by Umeng as a system
 * notification. Started as channel "17"; its results come only through AdCallbackRegistry.
 */
public final class UmengNotificationChannel extends UmengChannel {
    @Override
    public String getSdkName() {
        return "UMUnionSdkNotification";
    }

    @Override
    public String getChannel() {
        return "22";
    }

    @Override
    public void interstitialAd(AdManagerBase adManager, Activity activity, ViewGroup container, String type, AdBean adBean, AdLoadListener listener) {
        NotificationAdProvider provider = new NotificationAdProvider(activity, getSdkName(), "", adBean.getAdsId(), type, adBean,
                (InterstitialAdListener) listener);
        provider.setSdkContext(adManager);
        provider.prepareAd();
        provider.requestAd();
    }
}
