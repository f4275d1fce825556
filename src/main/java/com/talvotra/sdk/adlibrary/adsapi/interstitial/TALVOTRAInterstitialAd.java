/*
 * Loads an interstitial without a container through the interstitial-shaped request with the
 * interstitial endpoint, and maps adapter callbacks onto TALVOTRAInterstitialAdListener. Each
 * stage callback reports to the loader before it emits. The private ready step decides whether the
 * caller also hears onCached.
 */
package com.talvotra.sdk.adlibrary.adsapi.interstitial;

import android.app.Activity;

import com.talvotra.sdk.adlibrary.AdLoadListener;
import com.talvotra.sdk.adlibrary.ApiEndpoints;
import com.talvotra.sdk.adlibrary.InterstitialAdListener;
import com.talvotra.sdk.adlibrary.adsapi.AdsApiLoader;
import com.talvotra.sdk.adlibrary.databean.AdBean;

/**
 * Interstitial (插屏). The interstitial adapters call onAdLoaded when the ad is ready, onAdClosed
 * when it is shown, onAdSkipped when it is clicked and onAdExposed when it is closed.
 */
public class TALVOTRAInterstitialAd extends AdsApiLoader<TALVOTRAInterstitialAdListener> {

    public void loadAd(Activity activity, String adSlot, TALVOTRAInterstitialAdListener listener) {
        // The container argument is null because this format takes no caller view.
        loadAd(activity, null, adSlot, listener);
    }

    @Override
    protected String getAdType() {
        return "interstitialAd";
    }

    @Override
    protected AdLoadListener getInternalListener() {
        return new Events();
    }

    @Override
    protected void requestStrategy() {
        requestInterstitialShaped(ApiEndpoints.INTERSTITIAL_ENCODE_PATH);
    }

    @Override
    protected void onError(TALVOTRAInterstitialAdListener listener, int code, String message, String detail) {
        listener.onError(code, message, detail);
    }

    /**
     * Records the load with the loader and emits onCached only when the bean allows preloading.
     * This listener has no plain loaded event, so with isCanPreload false the caller hears nothing
     * when the ad loads.
     */
    private void ready(AdBean bean) {
        onLoaded(bean);
        if (bean.isCanPreload()) {
            emit(TALVOTRAInterstitialAdListener::onCached);
        }
    }

    private final class Events extends InternalListener implements InterstitialAdListener {
        @Override
        public void onAdReceived(AdBean bean) {

        }

        @Override
        public void onAdLoaded(AdBean bean) {
            ready(bean);
        }

        /**
         * onAdClicked is ignored; only onAdSkipped counts a click with the loader.
         */
        @Override
        public void onAdClicked(AdBean bean) {

        }

        @Override
        public void onAdClosed(AdBean bean) {
            // One callback yields two public events in this order: onOpen, then onExposure.
            onExposed(bean);
            emit(TALVOTRAInterstitialAdListener::onOpen);
            emit(TALVOTRAInterstitialAdListener::onExposure);
        }

        @Override
        public void onAdSkipped(AdBean bean) {
            onClicked(bean);
            emit(TALVOTRAInterstitialAdListener::onClick);
        }

        @Override
        public void onAdExposed(AdBean bean) {
            emit(TALVOTRAInterstitialAdListener::onClose);
        }
    }
}
