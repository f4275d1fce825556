/*
 * Requests a banner through the loader's banner-shaped request with the banner endpoint, and turns
 * the adapter callbacks into TALVOTRABannerAdListener events. The Events object from
 * getInternalListener is the AdLoadListener the adapters receive. Each stage callback first
 * reports its stage to the loader (loaded, exposed or clicked) and then emits the public event, so
 * the loader's record is updated before the caller hears of it.
 */
package com.talvotra.sdk.adlibrary.adsapi.banner;

import com.talvotra.sdk.adlibrary.AdLoadListener;
import com.talvotra.sdk.adlibrary.ApiEndpoints;
import com.talvotra.sdk.adlibrary.BannerAdListener;
import com.talvotra.sdk.adlibrary.adsapi.AdsApiLoader;
import com.talvotra.sdk.adlibrary.databean.AdBean;

/**
 * Banner ad into the caller's container. The banner adapters call onAdExposed when the ad is
 * ready, onAdClicked when it is shown and onAdError when it is clicked.
 */
public class TALVOTRABannerAd extends AdsApiLoader<TALVOTRABannerAdListener> {

    @Override
    protected String getAdType() {
        return "bannerAd";
    }

    @Override
    protected AdLoadListener getInternalListener() {
        return new Events();
    }

    @Override
    protected void requestStrategy() {
        requestBannerShaped(ApiEndpoints.BANNER_ENCODE_PATH);
    }

    @Override
    protected void onError(TALVOTRABannerAdListener listener, int code, String message, String detail) {
        listener.onError(code, message, detail);
    }

    /**
     * onAdReceived does nothing, so a banner counts as loaded only from onAdExposed.
     */
    private final class Events extends InternalListener implements BannerAdListener {
        @Override
        public void onAdReceived(AdBean bean) {

        }

        @Override
        public void onAdExposed(AdBean bean) {
            onLoaded(bean);
            emit(TALVOTRABannerAdListener::onReceive);
        }

        @Override
        public void onAdClicked(AdBean bean) {
            onExposed(bean);
            emit(TALVOTRABannerAdListener::onExposure);
        }

        @Override
        public void onAdError(AdBean bean) {
            onClicked(bean);
            emit(TALVOTRABannerAdListener::onClicked);
        }

        @Override
        public void onAdClosed(AdBean bean) {
            // Close reports no stage to the loader; only the public onClosed is emitted.
            emit(TALVOTRABannerAdListener::onClosed);
        }
    }
}
