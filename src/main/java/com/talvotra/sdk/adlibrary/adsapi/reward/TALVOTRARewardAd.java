package com.talvotra.sdk.adlibrary.adsapi.reward;

import android.app.Activity;
import android.view.ViewGroup;

import com.talvotra.sdk.adlibrary.BaseAdLoader;

public class TALVOTRARewardAd extends BaseAdLoader<TALVOTRARewardAdListener> {

    public void setUserId(String userId) {
        this.pendingUserId = userId;
    }

    public void setExtraInfo(String extraInfo) {
        this.pendingExtraInfo = extraInfo;
    }

    public void loadAd(Activity activity, String adSlot, TALVOTRARewardAdListener listener) {
        loadAd(activity, null, adSlot, listener);
    }

    @Override
    public void loadAd(Activity activity, ViewGroup container, String adSlot, TALVOTRARewardAdListener listener) {
    }

    @Override
    public void loadAdWithType(Activity activity, ViewGroup container, String adSlot, String unitId, TALVOTRARewardAdListener listener) {
    }
}
