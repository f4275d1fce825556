/*
 * Loads draw-feed ads through the Toutiao SDK's adNative and turns each returned ad into a
 * DrawData whose views come from register. The request callback fires before the SDK call. The
 * SDK's answer then goes to noAd or, past the loaded() check, becomes the list. Each ad's
 * interaction listener closes over its own DrawData, so later show and click events name the right
 * item.
 */
package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.talvotra.sdk.adlibrary.api.draw.DrawData;
import com.talvotra.sdk.adlibrary.databean.AdBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Toutiao draw ads, one DrawData (with the ad's view, for the caller to place) per ad. Listener
 * calls as DrawAdManager reads them: request onAdReceived, loaded onDrawAdListReceived, shown
 * onDrawAdExposed, clicked onDrawAdReceived.
 */
public class ToutiaoDrawAdHandler extends ToutiaoAdHandler<DrawAdLoadListener> {

    public ToutiaoDrawAdHandler(Activity activity, String tag, String channel, String sdkPackage, String adType,
                                AdBean adBean, int adCount, DrawAdLoadListener callback) {
        super(activity, tag, channel, sdkPackage, null, adType, adBean, adCount, callback);
    }

    @Override
    protected void loadAd() {
        // The callback may be null; every listener call here is guarded, so the load and the event
        // reports still run without one.
        if (callback != null) {
            callback.onAdReceived(adBean);
        }
        adNative.loadDrawFeedAd(slot(), new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                noAd(code, message);
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                // When loaded() returns false the ads are dropped and no list is delivered.
                if (!loaded()) {
                    return;
                }
                List<DrawData> drawDataList = new ArrayList<>();
                for (TTDrawFeedAd ad : ads) {
                    final DrawData drawData = new DrawData();
                    // Positions are 1-based and follow SDK order: size() is read before add, so
                    // the first ad gets 1 and the third gets 3.
                    drawData.setPosition(drawDataList.size() + 1);
                    drawDataList.add(drawData);
                    drawData.setViews(register(ad, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {
                            event("3");
                            if (callback != null) {
                                callback.onDrawAdReceived(drawData, adBean);
                            }
                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            // Both click kinds end in onAdClicked, so each reports event "3" and
                            // makes the same listener call.
                            onAdClicked(view, ad);
                        }

                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            event("2");
                            if (callback != null) {
                                callback.onDrawAdExposed(drawData, adBean);
                            }
                        }
                    }));
                }
                // Sent only after the loop, so every DrawData already has its position and views;
                // an empty SDK list gives an empty list here.
                if (callback != null) {
                    callback.onDrawAdListReceived(drawDataList, adBean);
                }
            }
        });
    }
}
