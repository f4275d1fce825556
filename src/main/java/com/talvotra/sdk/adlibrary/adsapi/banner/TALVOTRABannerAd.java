package com.talvotra.sdk.adlibrary.adsapi.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.talvotra.sdk.adlibrary.BaseAdLoader;

public class TALVOTRABannerAd extends BaseAdLoader<TALVOTRABannerAdListener> {

    @Override
    public void loadAd(Activity activity, ViewGroup container, String adSlot, TALVOTRABannerAdListener listener) {
    }

    @Override
    public void loadAdWithType(Activity activity, ViewGroup container, String adSlot, String unitId, TALVOTRABannerAdListener listener) {
    }
}
