/*
 * load checks readiness when called and builds the placeholder on the main thread; show before
 * onAdReady does nothing.
 */
package com.talnobex.appsdkdex.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.talnobex.appsdkdex.AdLoaderProvider;
import com.talnobex.common.Ilistener.XAdInterstitialListener;

import standin.AdPlaceholder;

/** Stand-in for the WM ad SDK (com.talnobex): an interstitial, shown over the activity. */
public class WMAdInterstitial {
    private final Activity activity;
    private final String slotId;
    private final XAdInterstitialListener listener;
    private AdPlaceholder placeholder;

    public WMAdInterstitial(Activity activity, String slotId, XAdInterstitialListener listener) {
        this.activity = activity;
        this.slotId = slotId;
        this.listener = listener;
    }

    public void load() {
        final boolean ready = AdLoaderProvider.getAdLoader(activity) != null;
        AdPlaceholder.post(() -> {
            listener.onAdRequest();
            if (!ready || TextUtils.isEmpty(slotId)) {
                listener.onNoAd(ready ? AdLoaderProvider.NO_AD : "sdk not initialised");
                return;
            }
            placeholder = new AdPlaceholder(activity, slotId, AdLoaderProvider.COLOR, new AdPlaceholder.Listener() {
                @Override
                public void onShow() {
                    listener.onExposure();
                }

                @Override
                public void onClick() {
                    listener.onClick();
                }

                @Override
                public void onClose(boolean timeOver) {
                    listener.onAdClose();
                }
            });
            listener.onAdReady();
        });
    }

    public void show(Activity activity) {
        if (placeholder != null) {
            placeholder.show(activity, null);
        }
    }

    public void destroy() {
        if (placeholder != null) {
            placeholder.destroy();
        }
    }

    /**
     * Gives ECPM only after a successful load, else 0.
     */
    public int getECPM() {
        return placeholder != null ? AdLoaderProvider.ECPM : 0;
    }
}
