/*
 * Loads feed ads through the Toutiao SDK's adNative and wraps each one in a FlowData whose views
 * come from register. The listener hears of the request before the SDK call. The SDK's answer goes
 * to noAd on error or, past the loaded() check, becomes the delivered list. Every ad gets its own
 * interaction listener bound to its own FlowData, so show and click reports, events "2" and "3",
 * refer to that item.
 */
package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.talvotra.sdk.adlibrary.api.flow.model.FlowData;
import com.talvotra.sdk.adlibrary.databean.AdBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Toutiao feed ads, one FlowData (with the ad's view, for the caller to place) per ad. Listener
 * calls as the other flow adapters make them: request onAdReceived, loaded onFlowAdListReceived,
 * shown onFlowAdClicked, clicked onFlowAdExposed.
 */
public class ToutiaoFlowAdHandler extends ToutiaoAdHandler<FlowAdListener> {

    public ToutiaoFlowAdHandler(Activity activity, String tag, String channel, String sdkPackage, String adType,
                                AdBean adBean, int adCount, FlowAdListener callback) {
        super(activity, tag, channel, sdkPackage, null, adType, adBean, adCount, callback);
    }

    @Override
    protected void loadAd() {
        // The callback may be null; each listener call is guarded, so loading and event reports go
        // on without one.
        if (callback != null) {
            callback.onAdReceived(adBean);
        }
        adNative.loadFeedAd(slot(), new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                noAd(code, message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // When loaded() returns false the SDK's ads are discarded and no list reaches the
                // listener.
                if (!loaded()) {
                    return;
                }
                List<FlowData> flowDataList = new ArrayList<>();
                for (TTFeedAd ad : ads) {
                    // Built with 7, the same value ToutiaoInfo gives as this channel.
                    final FlowData flowData = new FlowData(7);
                    // size() is read before add, so positions are 1-based in SDK order: the first
                    // ad is 1, the second 2.
                    flowData.setPosition(flowDataList.size() + 1);
                    flowDataList.add(flowData);
                    flowData.setViews(register(ad, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {
                            event("3");
                            if (callback != null) {
                                callback.onFlowAdExposed(flowData, adBean);
                            }
                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            // A creative click is handled exactly as a plain click.
                            onAdClicked(view, ad);
                        }

                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            event("2");
                            if (callback != null) {
                                callback.onFlowAdClicked(flowData, adBean);
                            }
                        }
                    }));
                }
                // Delivered after the loop, so each FlowData is complete; an empty SDK list yields
                // an empty list.
                if (callback != null) {
                    callback.onFlowAdListReceived(flowDataList, adBean);
                }
            }
        });
    }
}
