/*
 * Requests Kuaishou draw ads through the base class's loader. Once the host keeps the answer, it
 * wraps each returned ad in a DrawData numbered from 1, connects that ad's interaction events to
 * the listener and takes its view. The finished list is handed over in one call.
 */
package com.talvotra.sdk.adlibrary;

import android.app.Activity;

import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.talvotra.sdk.adlibrary.api.draw.DrawData;
import com.talvotra.sdk.adlibrary.databean.AdBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Kuaishou draw ads, one DrawData (with the ad's view, for the caller to place) per ad. Listener calls as DrawAdManager reads them: request
 * onAdReceived, loaded onDrawAdListReceived, shown onDrawAdExposed, clicked onDrawAdReceived,
 * video start onDrawAdClicked, video end onDrawAdPlayStart.
 */
public class DrawAdHandler extends KuaishouAdHandler<DrawAdLoadListener> {

    public DrawAdHandler(Activity activity, String tag, String channel, String sdkPackage, String adType,
                         AdBean adBean, int adCount, DrawAdLoadListener callback) {
        // No container is passed: the draw views go to the caller inside DrawData, not into a
        // parent view.
        super(activity, tag, channel, sdkPackage, null, adType, adBean, adCount, callback);
    }

    @Override
    protected void loadAd() {
        if (callback != null) {
            callback.onAdReceived(adBean);
        }
        loadManager.loadDrawAd(scene(), new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String msg) {
                // Goes to the host as 107 with the SDK's own code in the message, and event "6" is
                // recorded.
                noAd(code, msg);
            }

            @Override
            public void onDrawAdLoad(List<KsDrawAd> ads) {
                // loaded records "22" and asks the host; when it declines, the ads are dropped
                // with no listeners set and no list sent.
                if (!loaded()) {
                    return;
                }
                List<DrawData> drawDataList = new ArrayList<>();
                for (KsDrawAd ad : ads) {
                    final DrawData drawData = new DrawData();
                    // Position is 1-based in list order: the third ad gets 3.
                    drawData.setPosition(drawDataList.size() + 1);
                    // Each listener closes over its own DrawData, so events name the right item;
                    // only show and click record bean events, the video callbacks record none.
                    ad.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            event("2");
                            if (callback != null) {
                                callback.onDrawAdExposed(drawData, adBean);
                            }
                        }

                        @Override
                        public void onAdClicked() {
                            event("3");
                            if (callback != null) {
                                callback.onDrawAdReceived(drawData, adBean);
                            }
                        }

                        @Override
                        public void onVideoPlayStart() {
                            if (callback != null) {
                                callback.onDrawAdClicked(drawData, adBean);
                            }
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            if (callback != null) {
                                callback.onDrawAdPlayStart(drawData, adBean);
                            }
                        }
                    });
                    drawData.setViews(ad.getDrawView(activity));
                    drawDataList.add(drawData);
                }
                if (callback != null) {
                    // Sent once, after every ad is wrapped; an empty ads list still yields an
                    // empty list.
                    callback.onDrawAdListReceived(drawDataList, adBean);
                }
            }
        });
    }
}
