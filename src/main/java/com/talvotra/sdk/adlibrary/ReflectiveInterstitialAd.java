package com.talvotra.sdk.adlibrary;

import android.app.Activity;

import com.example.adsdk.SdkAd;
import com.talvotra.sdk.adlibrary.databean.AdBean;

/**
 * Interstitial adapter of the reflective channel's network: a loaded ad is shown over the activity
 * once the host lets it, or handed over when concurrent.
 */
public final class ReflectiveInterstitialAd extends BaseAdAdapter<ReflectiveInterstitialAd> {
    private final InterstitialAdListener listener;
    private SdkAd interstitialAd;

    public ReflectiveInterstitialAd(Activity activity, String sdkName, String channel, String packageName, String placement, AdBean bean, InterstitialAdListener listener) {
        super(activity, sdkName, channel, packageName, null, placement, bean);
        this.listener = listener;
    }

    @Override
    protected boolean checkSdkClasses() throws ClassNotFoundException {
        Class.forName(ReflectiveChannelInfo.getPackageName() + ".SdkAd");
        return true;
    }

    @Override
    protected void loadAd() {
        bean.setEvent("1", System.currentTimeMillis());
        if (listener != null) {
            listener.onAdReceived(bean);
        }
        interstitialAd = new SdkAd(activity, bean.getThirdAdsId(), SdkAd.INTERSTITIAL, new SdkAd.Listener() {
            @Override
            public void onLoad() {
                bean.setEvent("22", System.currentTimeMillis());
                if (listener != null) {
                    listener.onAdLoaded(bean);
                }
                if (host.onLoadSuccess(bean.getChannelNumber(), placement, bean.getThirdAppId(), bean.getThirdAdsId())) {
                    if (!bean.isConcurrent) {
                        showAd();
                    } else {
                        host.onConcurrentReady(ReflectiveInterstitialAd.this);
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                bean.setEvent("6", System.currentTimeMillis());
                host.onLoadFail(bean.getChannelNumber(), placement, bean.getThirdAppId(), bean.getThirdAdsId(), 105, ErrorFormatter.formatError(bean.getChannelName(), bean.getChannelNumber(), code, message), false, bean);
            }

            @Override
            public void onShow() {
                bean.setEvent("2", System.currentTimeMillis());
                if (listener != null) {
                    listener.onAdClosed(bean);
                }
            }

            @Override
            public void onClick() {
                bean.setEvent("3", System.currentTimeMillis());
                if (listener != null) {
                    listener.onAdSkipped(bean);
                }
            }

            @Override
            public void onReward() {
            }

            @Override
            public void onClose() {
                if (listener != null) {
                    listener.onAdExposed(bean);
                }
            }
        });
        interstitialAd.load();
    }

    @Override
    public Object showAd() {
        if (interstitialAd != null) {
            interstitialAd.show(null);
        }
        return this;
    }
}
