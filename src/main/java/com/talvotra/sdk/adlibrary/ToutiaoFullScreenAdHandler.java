/*
 * Requests one full-screen video through adNative and shows it over the activity as soon as it
 * arrives past the loaded() check. The single interaction field is attached to every loaded ad and
 * turns the SDK's show, click, completion, skip and close events into listener calls. Only show
 * and click also report events, "2" and "3".
 */
package com.talvotra.sdk.adlibrary;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.talvotra.sdk.adlibrary.databean.AdBean;

/**
 * Toutiao full-screen video, shown over the activity once the host takes it. Listener calls as
 * FullScreenVideoAdLoader reads them: request onAdReceived, loaded onAdLoaded, shown (play start,
 * the exposure) onAdPlayStart, clicked onAdClicked, skipped onAdSkipped, video complete
 * onAdPlayEnd, closed onAdClosed.
 */
public class ToutiaoFullScreenAdHandler extends ToutiaoAdHandler<FullScreenVideoAdListener> {

    public ToutiaoFullScreenAdHandler(Activity activity, String tag, String channel, String sdkPackage, String adType,
                                      AdBean adBean, FullScreenVideoAdListener callback) {
        // The count passed up is fixed at 1 and no container is given; the video shows over the
        // activity itself.
        super(activity, tag, channel, sdkPackage, null, adType, adBean, 1, callback);
    }

    @Override
    protected void loadAd() {
        if (callback != null) {
            callback.onAdReceived(adBean);
        }
        adNative.loadFullScreenVideoAd(slot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                noAd(code, message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // When loaded() returns false the ad is neither announced nor shown.
                if (!loaded()) {
                    return;
                }
                if (callback != null) {
                    callback.onAdLoaded(adBean);
                }
                // Set before showFullScreenVideoAd so the show callbacks already have a listener
                // to reach.
                ad.setFullScreenVideoAdInteractionListener(interaction);
                ad.showFullScreenVideoAd(activity);
            }
        });
    }

    /**
     * Created once per handler and shared by each ad it loads; callback and adBean are read when
     * an event arrives, not when the ad loads.
     */
    private final TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interaction = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
        @Override
        public void onAdShow() {
            event("2");
            if (callback != null) {
                callback.onAdPlayStart(adBean);
            }
        }

        @Override
        public void onAdVideoBarClick() {
            event("3");
            if (callback != null) {
                callback.onAdClicked(adBean);
            }
        }

        // Completion, skip and close report no event; they only reach the listener.
        @Override
        public void onVideoComplete() {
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
        public void onAdClose() {
            if (callback != null) {
                callback.onAdClosed(adBean);
            }
        }
    };
}
