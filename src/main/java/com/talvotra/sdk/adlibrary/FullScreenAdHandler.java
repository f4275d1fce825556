/*
 * Loads one Kuaishou full-screen video ad and shows it over the activity as soon as the load is
 * let through. loadAd tells the callback before asking the load manager with scene(), and errors
 * go to noAd. The shared interaction field records show and click events on the handler and passes
 * the video's play, skip and close moments on to the callback.
 */
package com.talvotra.sdk.adlibrary;

import android.app.Activity;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.talvotra.sdk.adlibrary.databean.AdBean;

import java.util.List;

/**
 * Kuaishou full-screen video, shown over the activity once the host takes it. Listener calls as
 * FullScreenVideoAdLoader reads them: request onAdReceived, loaded onAdLoaded, shown (play start,
 * the exposure) onAdPlayStart, clicked onAdClicked, skipped onAdSkipped, video complete
 * onAdPlayEnd, closed onAdClosed.
 */
public class FullScreenAdHandler extends KuaishouAdHandler<FullScreenVideoAdListener> {

    /**
     * adCount is fixed at 1 and no container is given, since the video covers the activity.
     */
    public FullScreenAdHandler(Activity activity, String tag, String channel, String sdkPackage, String adType,
                               AdBean adBean, FullScreenVideoAdListener callback) {
        super(activity, tag, channel, sdkPackage, null, adType, adBean, 1, callback);
    }

    @Override
    protected void loadAd() {
        if (callback != null) {
            callback.onAdReceived(adBean);
        }
        loadManager.loadFullScreenVideoAd(scene(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                noAd(code, msg);
            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads) {
                // If loaded() returns false, the video is neither reported nor shown.
                if (!loaded()) {
                    return;
                }
                if (callback != null) {
                    callback.onAdLoaded(adBean);
                }
                // The scene asks for one ad, so only the first element of the list is used.
                KsFullScreenVideoAd ad = ads.get(0);
                // The listener is attached before showing, so the play-start event of this very
                // show is caught.
                ad.setFullScreenVideoAdInteractionListener(interaction);
                ad.showFullScreenVideoAd(activity);
            }
        });
    }

    /**
     * One listener instance serves every load of this handler; it reads callback and adBean at the
     * moment each event fires.
     */
    private final KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interaction = new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
        @Override
        public void onVideoPlayStart() {
            event("2");
            if (callback != null) {
                callback.onAdPlayStart(adBean);
            }
        }

        @Override
        public void onAdClicked() {
            event("3");
            if (callback != null) {
                callback.onAdClicked(adBean);
            }
        }

        // Only play start and click record an event; play end, skip and close only reach the
        // callback.
        @Override
        public void onVideoPlayEnd() {
            if (callback != null) {
                callback.onAdPlayEnd(adBean);
            }
        }

        @Override
        public void onSkippedVideo() {
            if (callback != null) {
                callback.onAdSkipped(adBean);
            }
        }

        @Override
        public void onPageDismiss() {
            if (callback != null) {
                callback.onAdClosed(adBean);
            }
        }
    };
}
