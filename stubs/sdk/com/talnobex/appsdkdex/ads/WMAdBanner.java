/*
 * The constructor checks readiness once, then on the main thread fires onAdRequest, then onNoAd,
 * or onAdReady and the placeholder shown in the container; extra is ignored.
 */
package com.talnobex.appsdkdex.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.talnobex.appsdkdex.AdLoaderProvider;
import com.talnobex.common.Ilistener.XAdBannerListener;
import com.talnobex.common.bean.BannerBean;

import standin.AdPlaceholder;

/**
 * Stand-in for the WM ad SDK (com.talnobex): a banner. The constructor requests it; a loaded banner
 * is put into the container at once (request, ready, then exposure once it is on screen).
 */
public class WMAdBanner {
    private AdPlaceholder placeholder;

    public WMAdBanner(final Activity activity, final String slotId, final ViewGroup container, BannerBean extra, final XAdBannerListener listener) {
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
            placeholder.showIn(container);
        });
    }

    public void destroy() {
        if (placeholder != null) {
            placeholder.destroy();
        }
    }
}
