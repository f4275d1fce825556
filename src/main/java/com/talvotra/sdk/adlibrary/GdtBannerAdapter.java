/*
 * Loads a GDT unified banner. loadAd records the request and tells the listener, then builds the
 * banner view on the UI thread, adds it to the container and starts the load. The shared
 * bannerListener records load, fail, show and click events on the bean, reports loads and failures
 * to the host, and destroys the view after a close. The view sits in the container from the start,
 * so the SDK shows the ad there; the adapter is also handed to the host only when the bean is
 * concurrent and the host accepts the load.
 */
package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.talvotra.sdk.adlibrary.databean.AdBean;

/**
 * GDT banner adapter: the banner view goes into the container on the UI thread and loads there;
 * the SDK shows the ad in it. A concurrent bean's ready banner is handed to the host.
 */
public final class GdtBannerAdapter extends BaseAdAdapter<GdtBannerAdapter> {
    private final BannerAdListener listener;
    private UnifiedBannerView bannerView;

    public GdtBannerAdapter(Activity activity, String sdkName, String channel, String packageName, ViewGroup container, String placement, AdBean bean, BannerAdListener listener) {
        super(activity, sdkName, channel, packageName, container, placement, bean);
        this.listener = listener;
    }

    @Override
    protected boolean checkSdkClasses() throws ClassNotFoundException {
        Class.forName(GdtSdkInfo.getPackageName() + ".banner2.UnifiedBannerView");
        return true;
    }

    @Override
    protected void loadAd() {
        bean.setEvent("1", System.currentTimeMillis());
        if (listener != null) {
            listener.onAdReceived(bean);
        }
        // View creation and addView have to run on the UI thread, so bannerView is set only once
        // this runnable runs, possibly after loadAd has returned.
        activity.runOnUiThread(() -> {
            bannerView = new UnifiedBannerView(activity, bean.getThirdAdsId(), bannerListener);
            container.addView(bannerView);
            bannerView.loadAD();
        });
    }

    private final UnifiedBannerADListener bannerListener = new UnifiedBannerADListener() {
        @Override
        public void onADReceive() {
            bean.setEvent("22", System.currentTimeMillis());
            if (listener != null) {
                listener.onAdExposed(bean);
            }
            // The host decides whether this load counts, and only then, and only for a concurrent
            // bean, is the adapter passed on.
            if (host.onLoadSuccess(bean.getChannelNumber(), placement, bean.getThirdAppId(), bean.getThirdAdsId())) {
                if (bean.isConcurrent) {
                    host.onConcurrentReady(GdtBannerAdapter.this);
                }
            }
        }

        @Override
        public void onNoAD(AdError error) {
            bean.setEvent("6", System.currentTimeMillis());
            // The failed banner is taken out of the container, and the host gets the SDK's code
            // and message through ErrorFormatter.
            container.removeView(bannerView);
            host.onLoadFail(bean.getChannelNumber(), placement, bean.getThirdAppId(), bean.getThirdAdsId(), EventCode.EVENT_105, ErrorFormatter.formatError(bean.getChannelName(), bean.getChannelNumber(), error.getErrorCode(), error.getErrorMsg()), false, bean);
        }

        @Override
        public void onADExposure() {
            bean.setEvent("2", System.currentTimeMillis());
            if (listener != null) {
                listener.onAdClicked(bean);
            }
        }

        @Override
        public void onADClicked() {
            bean.setEvent("3", System.currentTimeMillis());
            if (listener != null) {
                listener.onAdError(bean);
            }
        }

        @Override
        public void onADClosed() {
            if (listener != null) {
                listener.onAdClosed(bean);
            }
            bannerView.destroy();
        }
    };
}
