/*
 * Loads one Kuaishou reward video through the base's loadManager and scene. When the bean can
 * preload, sdkContext.cacheAd puts this handler in the host's queue for a later showAd; otherwise
 * the video is shown at once. The result is dropped whenever loaded() returns false. The SDK's
 * interaction listener records events "2", "3" and "5" for play start, click and reward, alongside
 * the listener calls.
 */
package com.talvotra.sdk.adlibrary;

import android.app.Activity;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.talvotra.sdk.adlibrary.databean.AdBean;

import java.util.List;

/**
 * Kuaishou reward video: shown at once when the host takes it, or, for a bean that can preload,
 * kept in the host's queue and shown by showQueuedAd. Listener calls as the other reward
 * adapters make them: request onAdReceived, loaded onAdLoaded, shown onAdClosed and onAdSkipped,
 * clicked onRewardVerified, video complete onAdPlayStart, reward verified onAdExposed, closed
 * onAdPlayEnd.
 */
public class RewardAdHandler extends KuaishouAdHandler<RewardAdListener> implements AdProvider {
    /**
     * Null until a load is accepted; showAd reads it.
     */
    private KsRewardVideoAd rewardVideoAd;

    public RewardAdHandler(Activity activity, String tag, String channel, String sdkPackage, String adType,
                           AdBean adBean, RewardAdListener callback) {
        // No container, since the video plays over the activity; one ad is requested.
        super(activity, tag, channel, sdkPackage, null, adType, adBean, 1, callback);
    }

    @Override
    protected void loadAd() {
        if (callback != null) {
            callback.onAdReceived(adBean);
        }
        loadManager.loadRewardVideoAd(scene(), new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                noAd(code, msg);
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> ads) {
                // A late or unwanted result, as judged by loaded(), is ignored: nothing is kept or
                // shown.
                if (!loaded()) {
                    return;
                }
                // Only the first ad is used, because one was requested.
                rewardVideoAd = ads.get(0);
                rewardVideoAd.setRewardAdInteractionListener(interaction);
                // Queued before onAdLoaded is sent, so the listener is told about an ad already in
                // the queue; the entry uses TIME mode and 0L.
                if (adBean.isCanPreload()) {
                    sdkContext.cacheAd(RewardAdHandler.this, AdQueueItem.TriggerMode.TIME, 0L, adBean.getChannelNumber(),
                            adType, adBean.getThirdAppId(), adBean.getThirdAdsId());
                }
                if (callback != null) {
                    callback.onAdLoaded(adBean);
                }
                // A preloadable ad stays queued and plays only when showAd is called on it later.
                if (!adBean.isCanPreload()) {
                    showAd();
                }
            }
        });
    }

    @Override
    protected void showAd() {
        // showAd before a successful load does nothing.
        if (rewardVideoAd != null) {
            rewardVideoAd.showRewardVideoAd(activity);
        }
    }

    private final KsRewardVideoAd.RewardAdInteractionListener interaction = new KsRewardVideoAd.RewardAdInteractionListener() {
        @Override
        public void onVideoPlayStart() {
            // Event "2" is recorded before the listener hears of the play start.
            event("2");
            if (callback != null) {
                callback.onAdClosed(adBean);
                callback.onAdSkipped(adBean);
            }
        }

        @Override
        public void onAdClicked() {
            event("3");
            if (callback != null) {
                callback.onRewardVerified(adBean);
            }
        }

        // Video end records no event, unlike start, click and reward.
        @Override
        public void onVideoPlayEnd() {
            if (callback != null) {
                callback.onAdPlayStart(adBean);
            }
        }

        @Override
        public void onRewardVerify() {
            // Event "5" marks the reward verification before onAdExposed.
            event("5");
            if (callback != null) {
                callback.onAdExposed(adBean);
            }
        }

        @Override
        public void onPageDismiss() {
            if (callback != null) {
                callback.onAdPlayEnd(adBean);
            }
        }
    };
}
