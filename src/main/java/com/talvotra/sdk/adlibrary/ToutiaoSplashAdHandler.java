/*
 * Requests one splash ad through adNative. The SDK's render success, not its load success, is the
 * point where the ad is announced and shown in the container. Load failure and render failure both
 * go to noAd. The interaction field, attached before showSplashView, reports show and click as
 * events "2" and "3". Close reaches only the listener.
 */
package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.talvotra.sdk.adlibrary.databean.AdBean;

/**
 * Toutiao splash ad, shown in the container once rendered and taken by the host. Listener calls
 * as the other splash adapters make them: request onAdReceived, loaded onAdClosed, shown
 * onAdSkipped, clicked onAdClicked, closed (skip or countdown over) onAdLoaded.
 */
public class ToutiaoSplashAdHandler extends ToutiaoAdHandler<SplashAdListener> {

    public ToutiaoSplashAdHandler(Activity activity, String tag, String channel, String sdkPackage, ViewGroup container,
                                  String adType, AdBean adBean, SplashAdListener callback) {
        // The container is passed up and used later by showSplashView.
        super(activity, tag, channel, sdkPackage, container, adType, adBean, 1, callback);
    }

    @Override
    protected void loadAd() {
        if (callback != null) {
            callback.onAdReceived(adBean);
        }
        // 5000 is passed as the SDK's timeout argument for the splash request.
        adNative.loadSplashAd(slot(), new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess() {
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                noAd(error.getCode(), error.getMsg());
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                // When loaded() returns false the rendered ad is neither announced nor shown.
                if (!loaded()) {
                    return;
                }
                if (callback != null) {
                    callback.onAdClosed(adBean);
                }
                ad.setSplashAdListener(interaction);
                ad.showSplashView(container);
            }

            // Render failure ends the request like a load failure, with the SDK error's code and
            // message.
            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                noAd(error.getCode(), error.getMsg());
            }
        }, 5000);
    }

    private final CSJSplashAd.SplashAdListener interaction = new CSJSplashAd.SplashAdListener() {
        @Override
        public void onSplashAdShow(CSJSplashAd ad) {
            event("2");
            if (callback != null) {
                callback.onAdSkipped(adBean);
            }
        }

        @Override
        public void onSplashAdClick(CSJSplashAd ad) {
            event("3");
            if (callback != null) {
                callback.onAdClicked(adBean);
            }
        }

        // closeType is not read, so every kind of close gives the same listener call.
        @Override
        public void onSplashAdClose(CSJSplashAd ad, int closeType) {
            if (callback != null) {
                callback.onAdLoaded(adBean);
            }
        }
    };
}
