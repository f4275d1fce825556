package com.talvotra.sdk.adlibrary.adsapi.flow;

import android.app.Activity;
import android.view.ViewGroup;

import com.talvotra.sdk.adlibrary.BaseAdLoader;

public class WESDKFLowAd extends BaseAdLoader<TALVOTRAFlowAdListener> {

    /**
     * Ad width in dp. Kept with the request; the channels read none.
     */
    private int width;

    public void setWidth(int width) {
        this.width = width;
    }

    public void loadAd(Activity activity, String adSlot, ViewGroup container, TALVOTRAFlowAdListener listener) {
        loadAd(activity, container, adSlot, listener);
    }

    @Override
    public void loadAd(Activity activity, ViewGroup container, String adSlot, TALVOTRAFlowAdListener listener) {
    }

    @Override
    public void loadAdWithType(Activity activity, ViewGroup container, String adSlot, String unitId, TALVOTRAFlowAdListener listener) {
    }
}
