/*
 * One shared loader answers requests on the main thread through AdPlaceholder.post. A splash is
 * only bound and waits for show, while a native express ad is shown once it is ready.
 */
package com.talnobex.appsdkdex;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.talnobex.appsdkdex.Iparameter.INativeExpressParameter;
import com.talnobex.appsdkdex.Iparameter.ISplashParameter2;
import com.talnobex.common.IAdLoader;
import com.talnobex.common.Iinterface.INativeExpressInterface;
import com.talnobex.common.Iinterface.ISplashInterface2;
import com.talnobex.common.Ilistener.XAdNativeExpressListener;
import com.talnobex.common.Ilistener.XAdSplashListener2;

import java.util.UUID;

import standin.AdPlaceholder;

/**
 * Stand-in for the WM ad SDK (com.talnobex): hands out the ad loader, which exists once WMAdSdk.init()
 * ran (null before). The loader answers each request with one placeholder ad for its slot id, or with
 * onNoAd for an empty slot id, binds it through setImplement and raises the events in the SDK's order.
 */
public final class AdLoaderProvider {
    /** The colour of the WM placeholders. */
    public static final int COLOR = 0xFF1565C0;
    /** The price every WM stand-in ad bids. */
    public static final int ECPM = 100;
    public static final String VERSION = "6.3.0_3.0.1";
    public static final String NO_AD = "no ad for an empty slot id";

    private static final IAdLoader LOADER = new Loader();

    /**
     * The context is ignored; the answer rests only on WMAdSdk.initialized.
     */
    public static IAdLoader getAdLoader(Context context) {
        return WMAdSdk.initialized ? LOADER : null;
    }

    private static final class Loader implements IAdLoader {
        @Override
        public void fetchSplashAd2(final ISplashParameter2 request) {
            final XAdSplashListener2 listener = request.getSplashListener();
            AdPlaceholder.post(() -> {
                // A splash with an empty slot id gets onNoAd without onAdRequest, and onAdRequest
                // comes only after setImplement.
                if (TextUtils.isEmpty(request.getAdSlotId())) {
                    listener.onNoAd(NO_AD);
                    return;
                }
                AdPlaceholder placeholder = new AdPlaceholder(request.getAct(), request.getAdSlotId(), COLOR, new AdPlaceholder.Listener() {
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
                        listener.onAdDismissed();
                    }
                }).countdown(5000);
                request.setImplement(new Ad(placeholder, request.getAct(), request.getSplashViewGroup()));
                listener.onAdRequest();
            });
        }

        @Override
        public void fetchNativeExpressPotAd(final INativeExpressParameter request) {
            final XAdNativeExpressListener listener = request.getNativeExpressListener();
            AdPlaceholder.post(() -> {
                listener.onAdRequest();
                if (TextUtils.isEmpty(request.getAdSlotId())) {
                    listener.onNoAd(NO_AD);
                    return;
                }
                AdPlaceholder placeholder = new AdPlaceholder(request.getAct(), request.getAdSlotId(), COLOR, new AdPlaceholder.Listener() {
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
                Ad ad = new Ad(placeholder, request.getAct(), request.getNativeExpressViewGroup());
                request.setImplement(ad);
                listener.onADIsVideo(false);
                listener.onAdReady();
                // Shown at once, into the express container or over the activity when that is
                // null.
                ad.show(request.getAct());
            });
        }
    }

    /** One loaded ad: shown into its container, or over the activity when there is none. */
    private static final class Ad implements ISplashInterface2, INativeExpressInterface {
        private final String requestId = UUID.randomUUID().toString();
        private final AdPlaceholder placeholder;
        private final Activity activity;
        private final ViewGroup container;

        Ad(AdPlaceholder placeholder, Activity activity, ViewGroup container) {
            this.placeholder = placeholder;
            this.activity = activity;
            this.container = container;
        }

        @Override
        public void show(Context context) {
            // The context argument is ignored; the activity from the request is used.
            placeholder.show(activity, container);
        }

        @Override
        public void destroy() {
            placeholder.destroy();
        }

        @Override
        public String getCurrentVCode() {
            return VERSION;
        }

        @Override
        public int getECPM() {
            return ECPM;
        }

        @Override
        public String getRequestId() {
            return requestId;
        }
    }
}
