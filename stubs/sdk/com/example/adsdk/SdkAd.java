package com.example.adsdk;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import standin.AdPlaceholder;

/**
 * Stand-in for the ad SDK named by ReflectiveChannelInfo: one ad of a kind for a slot id. load
 * answers onLoad, or onError before AdSdk.init or for an empty slot id; show puts it into the
 * container (over the activity when null). A splash counts down 5 s; a reward ad is earned once
 * shown. Callbacks come on the main thread.
 */
public class SdkAd {
    public static final int SPLASH = 1;
    public static final int INTERSTITIAL = 2;
    public static final int REWARD = 3;
    private static final String TAG = "SdkAd";

    private final Activity activity;
    private final String slotId;
    private final int kind;
    private final Listener listener;
    private AdPlaceholder placeholder;

    public SdkAd(Activity activity, String slotId, int kind, Listener listener) {
        this.activity = activity;
        this.slotId = slotId;
        this.kind = kind;
        this.listener = listener;
    }

    public void load() {
        AdPlaceholder.post(() -> {
            if (AdSdk.appId == null || TextUtils.isEmpty(slotId)) {
                listener.onError(AdSdk.appId == null ? 1 : 2, AdSdk.appId == null ? "sdk not initialised" : "no ad for an empty slot id");
                return;
            }
            placeholder = new AdPlaceholder(activity, slotId, 0xFF827717, new AdPlaceholder.Listener() {
                @Override
                public void onShow() {
                    listener.onShow();
                    if (kind == REWARD) {
                        listener.onReward();
                    }
                }

                @Override
                public void onClick() {
                    Log.i(TAG, AdSdk.downloadDirect ? "click: downloads at once" : "click: asks before it downloads");
                    listener.onClick();
                }

                @Override
                public void onClose(boolean timeOver) {
                    listener.onClose();
                }
            }).countdown(kind == SPLASH ? 5000 : 0);
            listener.onLoad();
        });
    }

    public void show(ViewGroup container) {
        if (placeholder != null) {
            placeholder.show(activity, container);
        }
    }

    /** Events of one ad, called on the main thread. */
    public interface Listener {
        void onLoad();

        void onError(int code, String message);

        void onShow();

        void onClick();

        void onReward();

        void onClose();
    }
}
