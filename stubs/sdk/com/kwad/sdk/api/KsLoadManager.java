/*
 * Makes no network request, unlike the real SDK: each load builds placeholder ads on the main
 * thread. It fails with 40003 only for a missing scene or a position id of zero or less. Otherwise
 * it returns max(1, adNum) ads, so an ad number of 0 still gives one.
 */
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;

import standin.AdPlaceholder;

/**
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): the ad loader (KsAdSDK.getLoadManager).
 * Each load answers later on the main thread: a scene without a position id (0) gets no ad
 * through onError; otherwise the scene's number of plain placeholder ads (at least one).
 */
public class KsLoadManager {
    public static final int NO_AD = 40003;
    /** The color of this SDK's placeholders. */
    static final int COLOR = 0xFF00695C;

    KsLoadManager() {
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface ContentPageListener {
        void onError(int code, String msg);

        void onContentPageLoad(KsContentPage page);
    }

    private interface Answer {
        void onError(int code, String msg);
    }

    private interface Maker<T> {
        T make(String slotId);
    }

    public void loadSplashScreenAd(final KsScene scene, final SplashScreenAdListener listener) {
        answer(scene, listener::onError, () -> listener.onSplashScreenAdLoad(new KsSplashScreenAd(slot(scene))));
    }

    public void loadInterstitialAd(final KsScene scene, final InterstitialAdListener listener) {
        answer(scene, listener::onError, () -> listener.onInterstitialAdLoad(ads(scene, KsInterstitialAd::new)));
    }

    public void loadRewardVideoAd(final KsScene scene, final RewardVideoAdListener listener) {
        answer(scene, listener::onError, () -> listener.onRewardVideoAdLoad(ads(scene, KsRewardVideoAd::new)));
    }

    public void loadFullScreenVideoAd(final KsScene scene, final FullScreenVideoAdListener listener) {
        answer(scene, listener::onError, () -> listener.onFullScreenVideoAdLoad(ads(scene, KsFullScreenVideoAd::new)));
    }

    public void loadConfigFeedAd(final KsScene scene, final FeedAdListener listener) {
        answer(scene, listener::onError, () -> listener.onFeedAdLoad(ads(scene, KsFeedAd::new)));
    }

    public void loadDrawAd(final KsScene scene, final DrawAdListener listener) {
        answer(scene, listener::onError, () -> listener.onDrawAdLoad(ads(scene, KsDrawAd::new)));
    }

    public void loadContentPage(final KsScene scene, final ContentPageListener listener) {
        answer(scene, listener::onError, () -> listener.onContentPageLoad(new KsContentPage(slot(scene))));
    }

    private static void answer(final KsScene scene, final Answer error, final Runnable load) {
        AdPlaceholder.post(() -> {
            if (scene == null || scene.getPosId() <= 0) {
                error.onError(NO_AD, "no ad");
            } else {
                load.run();
            }
        });
    }

    private static String slot(KsScene scene) {
        return String.valueOf(scene.getPosId());
    }

    private static <T> List<T> ads(KsScene scene, Maker<T> maker) {
        List<T> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, scene.getAdNum()); i++) {
            ads.add(maker.make(slot(scene)));
        }
        return ads;
    }
}
