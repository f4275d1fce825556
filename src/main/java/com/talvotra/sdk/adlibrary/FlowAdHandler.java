/*
 * Loads Kuaishou config feed ads and wraps each one in a FlowData that carries the ad's feed view.
 * loadAd tells the callback first, then asks the load manager with scene(); an error goes to noAd,
 * and a result goes on only if loaded() lets it through. Each ad gets its own interaction
 * listener, which records show and click events on the handler and reports against that ad's
 * FlowData. The whole list is then handed over in a single call.
 */
package com.talvotra.sdk.adlibrary;

import android.app.Activity;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.talvotra.sdk.adlibrary.api.flow.model.FlowData;
import com.talvotra.sdk.adlibrary.databean.AdBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Kuaishou feed ads, one FlowData (with the ad's view, for the caller to place) per ad. Listener
 * calls as the other flow adapters make them: request onAdReceived, loaded onFlowAdListReceived,
 * shown onFlowAdClicked, clicked onFlowAdExposed, closed (dislike) onFlowAdReceived.
 */
public class FlowAdHandler extends KuaishouAdHandler<FlowAdListener> {

    /**
     * No container is passed (null), since the caller places the feed views; adCount sets how many
     * ads the scene asks for.
     */
    public FlowAdHandler(Activity activity, String tag, String channel, String sdkPackage, String adType,
                         AdBean adBean, int adCount, FlowAdListener callback) {
        super(activity, tag, channel, sdkPackage, null, adType, adBean, adCount, callback);
    }

    @Override
    protected void loadAd() {
        if (callback != null) {
            callback.onAdReceived(adBean);
        }
        loadManager.loadConfigFeedAd(scene(), new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                noAd(code, msg);
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> ads) {
                // When loaded() returns false, the ads are dropped and no callback hears of them.
                if (!loaded()) {
                    return;
                }
                List<FlowData> flowDataList = new ArrayList<>();
                for (KsFeedAd ad : ads) {
                    final FlowData flowData = new FlowData(7);
                    // Positions count from 1 in load order: the size is read before the add, so
                    // the first ad gets 1 and the third gets 3.
                    flowData.setPosition(flowDataList.size() + 1);
                    // A new listener is made for each ad and captures this iteration's flowData,
                    // so each ad's show, click and dislike report its own entry.
                    ad.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            event("2");
                            if (callback != null) {
                                callback.onFlowAdClicked(flowData, adBean);
                            }
                        }

                        @Override
                        public void onAdClicked() {
                            event("3");
                            if (callback != null) {
                                callback.onFlowAdExposed(flowData, adBean);
                            }
                        }

                        @Override
                        public void onDislikeClicked() {
                            if (callback != null) {
                                callback.onFlowAdReceived(flowData, adBean);
                            }
                        }
                    });
                    flowData.setViews(ad.getFeedView(activity));
                    flowDataList.add(flowData);
                }
                // An empty ad list still reaches the callback, as an empty flowDataList.
                if (callback != null) {
                    callback.onFlowAdListReceived(flowDataList, adBean);
                }
            }
        });
    }
}
