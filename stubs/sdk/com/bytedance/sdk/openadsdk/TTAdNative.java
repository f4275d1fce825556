// Stand-in for the CSJ (ByteDance) ad SDK com.bytedance.sdk.openadsdk, which no registry serves: the ad loader.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers each load on the main thread: with an empty slot id, no ad (code 20001) through the error callback;
 * otherwise the slot's ad count of plain ads (at least one; a video ad is one).
 */
public class TTAdNative {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess();

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface DrawFeedAdListener {
        void onError(int code, String message);

        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * This stub ignores timeoutMs, so no splash load ever times out, unlike the real SDK, which
     * reports a failed load once the timeout runs out.
     */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeoutMs) {
        handler.post(() -> {
            if (StandInAdViews.isEmpty(slot)) {
                listener.onSplashLoadFail(new CSJAdError(StandInAdViews.NO_AD, "no ad"));
                return;
            }
            listener.onSplashLoadSuccess();
            listener.onSplashRenderSuccess(new CSJSplashAd(slot.getCodeId()));
        });
    }

    public void loadNativeAd(AdSlot slot, NativeAdListener listener) {
        handler.post(() -> {
            if (StandInAdViews.isEmpty(slot)) {
                listener.onError(StandInAdViews.NO_AD, "no ad");
                return;
            }
            List<TTNativeAd> ads = new ArrayList<>();
            // This stub always returns exactly max(1, adCount) ads, so a count of 0 gives one ad
            // and 5 gives five, while the real SDK may return fewer than asked for; the feed, draw
            // and banner loads below do the same.
            for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
                ads.add(new TTNativeAd(context, slot.getCodeId()));
            }
            listener.onNativeAdLoad(ads);
        });
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        handler.post(() -> {
            if (StandInAdViews.isEmpty(slot)) {
                listener.onError(StandInAdViews.NO_AD, "no ad");
                return;
            }
            List<TTFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
                ads.add(new TTFeedAd(context, slot.getCodeId()));
            }
            listener.onFeedAdLoad(ads);
        });
    }

    public void loadDrawFeedAd(AdSlot slot, DrawFeedAdListener listener) {
        handler.post(() -> {
            if (StandInAdViews.isEmpty(slot)) {
                listener.onError(StandInAdViews.NO_AD, "no ad");
                return;
            }
            List<TTDrawFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
                ads.add(new TTDrawFeedAd(context, slot.getCodeId()));
            }
            listener.onDrawFeedAdLoad(ads);
        });
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        handler.post(() -> {
            if (StandInAdViews.isEmpty(slot)) {
                listener.onError(StandInAdViews.NO_AD, "no ad");
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
                ads.add(new TTNativeExpressAd(context, slot.getCodeId()));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        handler.post(() -> {
            if (StandInAdViews.isEmpty(slot)) {
                listener.onError(StandInAdViews.NO_AD, "no ad");
                return;
            }
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot.getCodeId()));
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        handler.post(() -> {
            if (StandInAdViews.isEmpty(slot)) {
                listener.onError(StandInAdViews.NO_AD, "no ad");
                return;
            }
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(slot.getCodeId()));
        });
    }
}
