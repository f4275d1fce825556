/*
 * Loads a reward video without a container through the interstitial-shaped request with the reward
 * endpoint, and maps adapter callbacks onto TALVOTRARewardAdListener. The load, exposure and click
 * callbacks report to the loader before they emit. The other callbacks only emit.
 */
package com.talvotra.sdk.adlibrary.adsapi.reward;

import android.app.Activity;

import com.talvotra.sdk.adlibrary.AdLoadListener;
import com.talvotra.sdk.adlibrary.ApiEndpoints;
import com.talvotra.sdk.adlibrary.RewardAdListener;
import com.talvotra.sdk.adlibrary.adsapi.AdsApiLoader;
import com.talvotra.sdk.adlibrary.databean.AdBean;

/**
 * Reward video. The user id and extra info set before loadAd go into every AdBean of the load.
 * The reward adapters call onAdClosed and onAdSkipped when the video is shown, onRewardVerified
 * on a click, onAdExposed when the reward is verified, onAdPlayStart when the video completes
 * and onAdPlayEnd when it is closed.
 */
public class TALVOTRARewardAd extends AdsApiLoader<TALVOTRARewardAdListener> {

    /**
     * Only stores the value in the inherited pendingUserId; this method sends nothing itself.
     */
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
    protected String getAdType() {
        return "rewardAd";
    }

    @Override
    protected AdLoadListener getInternalListener() {
        return new Events();
    }

    @Override
    protected void requestStrategy() {
        requestInterstitialShaped(ApiEndpoints.REWARD_ENCODE_PATH);
    }

    @Override
    protected void onError(TALVOTRARewardAdListener listener, int code, String message, String detail) {
        listener.onError(code, message, detail);
    }

    private final class Events extends InternalListener implements RewardAdListener {
        @Override
        public void onAdReceived(AdBean bean) {

        }

        @Override
        public void onAdLoaded(AdBean bean) {
            // onLoaded is emitted on every load. onCached follows only when the bean allows
            // preloading, so a preloadable ad gives the caller two events in that order.
            onLoaded(bean);
            emit(TALVOTRARewardAdListener::onLoaded);
            if (bean.isCanPreload()) {
                emit(TALVOTRARewardAdListener::onCached);
            }
        }

        @Override
        public void onAdClosed(AdBean bean) {
            onExposed(bean);
            emit(TALVOTRARewardAdListener::onShow);
        }

        /**
         * Emits onExpose with no loader step; only onAdClosed reports exposure to the loader.
         */
        @Override
        public void onAdSkipped(AdBean bean) {
            emit(TALVOTRARewardAdListener::onExpose);
        }

        @Override
        public void onRewardVerified(AdBean bean) {
            onClicked(bean);
            emit(TALVOTRARewardAdListener::onClick);
        }

        @Override
        public void onAdExposed(AdBean bean) {
            // The order id is read once here and captured by the lambda, so the caller gets the
            // value the bean held at this moment. A null id is passed on as null.
            String order = bean.getOrderId();
            emit(l -> l.onReward(order));
        }

        @Override
        public void onAdPlayStart(AdBean bean) {
            emit(TALVOTRARewardAdListener::onComplete);
        }

        @Override
        public void onAdPlayEnd(AdBean bean) {
            emit(TALVOTRARewardAdListener::onClose);
        }

        /**
         * onAdClicked is ignored; clicks are counted from onRewardVerified.
         */
        @Override
        public void onAdClicked(AdBean bean) {

        }
    }
}
