package com.alliance.ssp.ad.api;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alliance.ssp.ad.api.reward.SARewardVideoAd;
import com.alliance.ssp.ad.api.reward.SARewardVideoAdInteractionListener;
import com.alliance.ssp.ad.api.reward.SARewardVideoAdLoadListener;
import com.alliance.ssp.ad.api.splash.SASplashAd;
import com.alliance.ssp.ad.api.splash.SASplashAdInteractionListener;
import com.alliance.ssp.ad.api.splash.SASplashAdLoadListener;

import standin.AdPlaceholder;

/**
 * Stand-in for the Alliance SSP ad SDK (com.alliance.ssp.ad): loads and shows one splash or reward
 * video at a time. A load answers with one placeholder ad for the position id (an empty id gets
 * onError). The splash counts down 5 s once shown (time over) unless it is closed (skip); the
 * reward video has no length: once shown it completes and verifies the reward, and it ends when closed.
 */
public class SAAllianceAd {
    private static final int COLOR = 0xFF2E7D32;
    private static final int NO_AD = 40001;
    private static final String NO_AD_MESSAGE = "no ad for an empty position id";

    private final Activity activity;
    private AdPlaceholder splash;
    private AdPlaceholder reward;

    SAAllianceAd(Activity activity) {
        this.activity = activity;
    }

    public void loadSASplashAd(final SAAllianceAdParams params, ViewGroup container, int timeoutMillis, final SASplashAdLoadListener listener) {
        AdPlaceholder.post(() -> {
            if (TextUtils.isEmpty(params.posId)) {
                listener.onError(NO_AD, NO_AD_MESSAGE);
                return;
            }
            Splash ad = new Splash();
            splash = new AdPlaceholder(activity, params.posId, COLOR, ad).countdown(5000);
            listener.onSplashAdLoad(ad);
        });
    }

    public void showSplash(ViewGroup container) {
        if (splash != null) {
            splash.show(activity, container);
        }
    }

    public void loadSARewardAd(final SAAllianceAdParams params, final SARewardVideoAdLoadListener listener) {
        AdPlaceholder.post(() -> {
            if (TextUtils.isEmpty(params.posId)) {
                listener.onError(NO_AD, NO_AD_MESSAGE);
                return;
            }
            Reward ad = new Reward();
            reward = new AdPlaceholder(activity, params.posId, COLOR, ad);
            listener.onRewardVideoAdLoad(ad);
        });
    }

    public void showRewardAd(Activity activity) {
        if (reward != null) {
            reward.show(activity, null);
        }
    }

    private static final class Splash implements SASplashAd, AdPlaceholder.Listener {
        private SASplashAdInteractionListener events;

        @Override
        public void setSplashAdInteractionListener(SASplashAdInteractionListener listener) {
            events = listener;
        }

        @Override
        public void onShow() {
            if (events != null) {
                events.onAdShow();
            }
        }

        @Override
        public void onClick() {
            if (events != null) {
                events.onAdClick();
            }
        }

        @Override
        public void onClose(boolean timeOver) {
            if (events != null && timeOver) {
                events.onAdTimeOver();
            } else if (events != null) {
                events.onAdSkip();
            }
        }
    }

    private static final class Reward implements SARewardVideoAd, AdPlaceholder.Listener {
        private SARewardVideoAdInteractionListener events;

        @Override
        public void setRewardVideoAdInteractionListener(SARewardVideoAdInteractionListener listener) {
            events = listener;
        }

        @Override
        public void onShow() {
            if (events != null) {
                events.onAdShow();
                events.onVideoComplete();
                events.onRewardVerify();
            }
        }

        @Override
        public void onClick() {
            if (events != null) {
                events.onAdClick();
            }
        }

        @Override
        public void onClose(boolean timeOver) {
            if (events != null) {
                events.onAdClose();
            }
        }
    }
}
