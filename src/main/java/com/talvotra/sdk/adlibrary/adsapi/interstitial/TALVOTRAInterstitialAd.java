package com.talvotra.sdk.adlibrary.adsapi.interstitial;

import android.app.Activity;
import android.view.ViewGroup;

import com.talvotra.sdk.adlibrary.BaseAdLoader;

public class TALVOTRAInterstitialAd extends BaseAdLoader<TALVOTRAInterstitialAdListener> {

    public void loadAd(Activity activity, String adSlot, TALVOTRAInterstitialAdListener listener) {
        loadAd(activity, null, adSlot, listener);
    }

    @Override
    public void loadAd(Activity activity, ViewGroup container, String adSlot, TALVOTRAInterstitialAdListener listener) {
    }

    @Override
    public void loadAdWithType(Activity activity, ViewGroup container, String adSlot, String unitId, TALVOTRAInterstitialAdListener listener) {
    }
}
