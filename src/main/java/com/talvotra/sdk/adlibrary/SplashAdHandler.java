/*
 * Loads one Kuaishou splash ad through the base's loadManager and scene. When loaded() accepts the
 * result, the listener is told first. Then the ad's view, wired to the interaction listener below,
 * is added to the container at MATCH_PARENT in both directions. Show start and click record events
 * "2" and "3". Skip and show end both lead to onAdLoaded.
 */
package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.talvotra.sdk.adlibrary.databean.AdBean;

/**
 * Kuaishou splash ad, shown in the container once the host takes it. Listener calls as the other
 * splash adapters make them: request onAdReceived, loaded onAdClosed, shown onAdSkipped, clicked
 * onAdClicked, skipped or ended onAdLoaded.
 */
public class SplashAdHandler extends KuaishouAdHandler<SplashAdListener> {

    public SplashAdHandler(Activity activity, String tag, String channel, String sdkPackage, ViewGroup container,
                           String adType, AdBean adBean, SplashAdListener callback) {
        // The caller's container receives the ad view; one ad is requested.
        super(activity, tag, channel, sdkPackage, container, adType, adBean, 1, callback);
    }

    @Override
    protected void loadAd() {
        if (callback != null) {
            callback.onAdReceived(adBean);
        }
        loadManager.loadSplashScreenAd(scene(), new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                noAd(code, msg);
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
                // When loaded() returns false, the ad is dropped and its view never built.
                if (!loaded()) {
                    return;
                }
                // The listener is called before the view is added to the container.
                if (callback != null) {
                    callback.onAdClosed(adBean);
                }
                // getView builds the ad's view with the interaction listener attached; the
                // container must be non-null at this point.
                container.addView(ad.getView(activity, interaction), new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
    }

    private final KsSplashScreenAd.SplashScreenAdInteractionListener interaction = new KsSplashScreenAd.SplashScreenAdInteractionListener() {
        @Override
        public void onAdShowStart() {
            // Event "2" is recorded when the splash starts showing, before the listener call.
            event("2");
            if (callback != null) {
                callback.onAdSkipped(adBean);
            }
        }

        @Override
        public void onAdClicked() {
            event("3");
            if (callback != null) {
                callback.onAdClicked(adBean);
            }
        }

        // Skipping records no event and reports the same listener call as the natural end below.
        @Override
        public void onSkippedAd() {
            if (callback != null) {
                callback.onAdLoaded(adBean);
            }
        }

        // The natural end of the splash also records no event.
        @Override
        public void onAdShowEnd() {
            if (callback != null) {
                callback.onAdLoaded(adBean);
            }
        }
    };
}
