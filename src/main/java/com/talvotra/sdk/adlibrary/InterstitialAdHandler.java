/*
 * Loads one Kuaishou interstitial and shows it over the activity once loaded() lets the result
 * through. loadAd tells the callback, asks the load manager with scene() for one ad, and sends
 * errors to noAd. A listener built for each load records show and click events on the handler and
 * reports show, click and close to the callback.
 */
package com.talvotra.sdk.adlibrary;

import android.app.Activity;

import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.talvotra.sdk.adlibrary.databean.AdBean;

import java.util.List;

/**
 * Kuaishou interstitial, shown over the activity once the host takes it. Listener calls as the
 * other interstitial adapters make them: request onAdReceived, loaded onAdLoaded, shown
 * onAdClosed, clicked onAdSkipped, closed onAdExposed.
 */
public class InterstitialAdHandler extends KuaishouAdHandler<InterstitialAdListener> {

    /**
     * adCount is fixed at 1 and there is no container, because the SDK draws the interstitial
     * itself.
     */
    public InterstitialAdHandler(Activity activity, String tag, String channel, String sdkPackage, String adType,
                                 AdBean adBean, InterstitialAdListener callback) {
        super(activity, tag, channel, sdkPackage, null, adType, adBean, 1, callback);
    }

    @Override
    protected void loadAd() {
        if (callback != null) {
            callback.onAdReceived(adBean);
        }
        loadManager.loadInterstitialAd(scene(), new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                noAd(code, msg);
            }

            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> ads) {
                // When loaded() returns false, nothing is reported and the ad is not shown.
                if (!loaded()) {
                    return;
                }
                if (callback != null) {
                    callback.onAdLoaded(adBean);
                }
                KsInterstitialAd ad = ads.get(0);
                // The listener is attached before showInterstitialAd, so the show event of this
                // very display is heard.
                ad.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        event("2");
                        if (callback != null) {
                            callback.onAdClosed(adBean);
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        event("3");
                        if (callback != null) {
                            callback.onAdSkipped(adBean);
                        }
                    }

                    // Closing records no event; it only reaches the callback.
                    @Override
                    public void onAdClosed() {
                        if (callback != null) {
                            callback.onAdExposed(adBean);
                        }
                    }
                });
                ad.showInterstitialAd(activity);
            }
        });
    }
}
