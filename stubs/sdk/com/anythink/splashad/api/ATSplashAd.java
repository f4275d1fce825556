package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import standin.AdPlaceholder;

/**
 * Stand-in for the AnyThink ad SDK (com.anythink): a splash ad. loadAd answers with one placeholder
 * for the placement id (an empty id gets no ad); show puts it into the container, where it counts
 * down 5 s unless it is closed before.
 */
public class ATSplashAd {
    private final Context context;
    private final String placementId;
    private final ATSplashAdListener listener;
    private AdPlaceholder placeholder;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        AdPlaceholder.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onNoAdError(new AdError("4001", "no ad for an empty placement id"));
                return;
            }
            final ATAdInfo info = new ATAdInfo();
            placeholder = new AdPlaceholder(context, placementId, 0xFF6A1B9A, new AdPlaceholder.Listener() {
                @Override
                public void onShow() {
                    listener.onAdShow(info);
                }

                @Override
                public void onClick() {
                    listener.onAdClick(info);
                }

                @Override
                public void onClose(boolean timeOver) {
                    listener.onAdDismiss(info, null);
                }
            }).countdown(5000);
            listener.onAdLoaded(false);
        });
    }

    public void show(Activity activity, ViewGroup container) {
        if (placeholder != null) {
            placeholder.show(activity, container);
        }
    }
}
