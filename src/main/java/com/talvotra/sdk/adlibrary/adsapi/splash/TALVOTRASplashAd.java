package com.talvotra.sdk.adlibrary.adsapi.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.talvotra.sdk.adlibrary.BaseAdLoader;

public class TALVOTRASplashAd extends BaseAdLoader<TALVOTRASplashAdListener> {

    @Override
    public void loadAd(Activity activity, ViewGroup container, String adSlot, TALVOTRASplashAdListener listener) {
    }

    @Override
    public void loadAdWithType(Activity activity, ViewGroup container, String adSlot, String unitId, TALVOTRASplashAdListener listener) {
    }
}
