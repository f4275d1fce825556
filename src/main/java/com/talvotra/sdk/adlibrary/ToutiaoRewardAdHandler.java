/*
 * Loads one reward video through adNative and keeps it in rewardVideoAd so it can be shown now or
 * later. After the loaded() check, a bean that can preload puts this handler into the host's cache
 * through sdkContext.cacheAd. The host later calls showAd on it. A bean that cannot preload is
 * shown at once. The shared interaction field reports show, click and verified-reward events ("2",
 * "3", "5") and relays the SDK's callbacks to the listener.
 */
package com.talvotra.sdk.adlibrary;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.talvotra.sdk.adlibrary.databean.AdBean;

/**
 * Toutiao reward video: shown at once when the host takes it, or, for a bean that can preload,
 * kept in the host's queue and shown by showQueuedAd. Listener calls as the other reward
 * adapters make them: request onAdReceived, loaded onAdLoaded, shown onAdClosed and onAdSkipped,
 * clicked onRewardVerified, video complete onAdPlayStart, reward verified onAdExposed, closed
 * onAdPlayEnd.
 */
public class ToutiaoRewardAdHandler extends ToutiaoAdHandler<RewardAdListener> implements AdProvider {
    /**
     * Null until an ad loads. It is read by showAd, which may run later from the host's queue.
     */
    private TTRewardVideoAd rewardVideoAd;

    public ToutiaoRewardAdHandler(Activity activity, String tag, String channel, String sdkPackage, String adType,
                                  AdBean adBean, RewardAdListener callback) {
        super(activity, tag, channel, sdkPackage, null, adType, adBean, 1, callback);
    }

    @Override
    protected void loadAd() {
        if (callback != null) {
            callback.onAdReceived(adBean);
        }
        adNative.loadRewardVideoAd(slot(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                noAd(code, message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                if (!loaded()) {
                    return;
                }
                rewardVideoAd = ad;
                // Attached at load time, so the listener is in place whether the ad is shown now
                // or from the queue.
                rewardVideoAd.setRewardAdInteractionListener(interaction);
                if (adBean.isCanPreload()) {
                    // The handler itself is queued with a TIME trigger, the bean's channel number,
                    // the ad type and the third-party app and ad ids. This happens before
                    // onAdLoaded.
                    sdkContext.cacheAd(ToutiaoRewardAdHandler.this, AdQueueItem.TriggerMode.TIME, 0L, adBean.getChannelNumber(),
                            adType, adBean.getThirdAppId(), adBean.getThirdAdsId());
                }
                if (callback != null) {
                    callback.onAdLoaded(adBean);
                }
                // Without preload the ad is shown immediately, after the loaded call.
                if (!adBean.isCanPreload()) {
                    showAd();
                }
            }
        });
    }

    @Override
    protected void showAd() {
        // A show before any ad has loaded does nothing.
        if (rewardVideoAd != null) {
            rewardVideoAd.showRewardVideoAd(activity);
        }
    }

    private final TTRewardVideoAd.RewardAdInteractionListener interaction = new TTRewardVideoAd.RewardAdInteractionListener() {
        @Override
        public void onAdShow() {
            event("2");
            if (callback != null) {
                callback.onAdClosed(adBean);
                callback.onAdSkipped(adBean);
            }
        }

        @Override
        public void onAdVideoBarClick() {
            event("3");
            if (callback != null) {
                callback.onRewardVerified(adBean);
            }
        }

        @Override
        public void onVideoComplete() {
            if (callback != null) {
                callback.onAdPlayStart(adBean);
            }
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
            // Event "5" and the listener call happen only when the SDK reports a verified reward;
            // the amount and the name are not used.
            if (rewardVerify) {
                event("5");
                if (callback != null) {
                    callback.onAdExposed(adBean);
                }
            }
        }

        @Override
        public void onAdClose() {
            if (callback != null) {
                callback.onAdPlayEnd(adBean);
            }
        }
    };
}
