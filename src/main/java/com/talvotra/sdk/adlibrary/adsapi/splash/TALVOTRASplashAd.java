package com.talvotra.sdk.adlibrary.adsapi.splash;

import com.talvotra.sdk.adlibrary.AdLoadListener;
import com.talvotra.sdk.adlibrary.ApiEndpoints;
import com.talvotra.sdk.adlibrary.SplashAdListener;
import com.talvotra.sdk.adlibrary.adsapi.AdsApiLoader;
import com.talvotra.sdk.adlibrary.databean.AdBean;

/**
 * Splash ad into the caller's container. The splash adapters call the internal listener offset
 * from the event's name: onAdClosed when the ad is ready, onAdSkipped when it is shown and
 * onAdLoaded when it is dismissed.
 */
public class TALVOTRASplashAd extends AdsApiLoader<TALVOTRASplashAdListener> {

    @Override
    protected String getAdType() {
        return "splashAd";
    }

    @Override
    protected AdLoadListener getInternalListener() {
        return new Events();
    }

    @Override
    protected void requestStrategy() {
        requestInterstitialShaped(ApiEndpoints.SPLASH_ENCODE_PATH);
    }

    @Override
    protected void onError(TALVOTRASplashAdListener listener, int code, String message, String detail) {
        listener.onError(code, message, detail);
    }

    private final class Events extends InternalListener implements SplashAdListener {
        @Override
        public void onAdReceived(AdBean bean) {

        }

        @Override
        public void onAdClosed(AdBean bean) {
            onLoaded(bean);
            emit(TALVOTRASplashAdListener::onLoaded);
        }

        @Override
        public void onAdSkipped(AdBean bean) {
            onExposed(bean);
            emit(TALVOTRASplashAdListener::onExposure);
        }

        @Override
        public void onAdClicked(AdBean bean) {
            onClicked(bean);
            emit(TALVOTRASplashAdListener::onClick);
        }

        @Override
        public void onAdLoaded(AdBean bean) {
            emit(TALVOTRASplashAdListener::onClose);
        }
    }
}
