/*
 * Requests one express banner through the base's adNative and slot. The first returned ad gets the
 * interaction listener and is rendered. Only a successful render that loaded() accepts adds the
 * view to the container. Show and click record events "2" and "3" before their listener calls;
 * dismissal records none.
 */
package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.talvotra.sdk.adlibrary.databean.AdBean;

import java.util.List;

/**
 * Toutiao express banner, placed in the container once rendered and taken by the host. Listener
 * calls as the other banner adapter makes them: request onAdReceived, loaded onAdExposed, shown
 * onAdClicked, clicked onAdError, closed onAdClosed.
 */
public class ToutiaoBannerAdHandler extends ToutiaoAdHandler<BannerAdListener> {

    public ToutiaoBannerAdHandler(Activity activity, String tag, String channel, String sdkPackage, ViewGroup container,
                                  String adType, AdBean adBean, BannerAdListener callback) {
        // One banner is requested; its view goes into the caller's container.
        super(activity, tag, channel, sdkPackage, container, adType, adBean, 1, callback);
    }

    @Override
    protected void loadAd() {
        if (callback != null) {
            callback.onAdReceived(adBean);
        }
        adNative.loadBannerExpressAd(slot(), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                noAd(code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first ad is used, because the slot asks for one.
                TTNativeExpressAd ad = ads.get(0);
                ad.setExpressInteractionListener(interaction);
                // render returns no view; the view arrives later in onRenderSuccess, where
                // placement happens.
                ad.render();
            }
        });
    }

    private final TTNativeExpressAd.ExpressAdInteractionListener interaction = new TTNativeExpressAd.ExpressAdInteractionListener() {
        @Override
        public void onRenderSuccess(View view, float width, float height) {
            // loaded() is checked at render time, not on load, so an ad that loads but never
            // renders never passes it.
            if (!loaded()) {
                return;
            }
            if (callback != null) {
                callback.onAdExposed(adBean);
            }
            // The rendered view is added without clearing the container first.
            container.addView(view);
        }

        @Override
        public void onAdShow(View view, int type) {
            // Event "2" is recorded on show, before the listener call.
            event("2");
            if (callback != null) {
                callback.onAdClicked(adBean);
            }
        }

        @Override
        public void onAdClicked(View view, int type) {
            // Event "3" is recorded on click, before the listener call.
            event("3");
            if (callback != null) {
                callback.onAdError(adBean);
            }
        }

        @Override
        public void onAdDismiss() {
            // Dismissal records no event and only notifies the listener.
            if (callback != null) {
                callback.onAdClosed(adBean);
            }
        }
    };
}
