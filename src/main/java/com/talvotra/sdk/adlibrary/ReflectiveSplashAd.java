package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.view.ViewGroup;

import com.example.adsdk.SdkAd;
import com.talvotra.sdk.adlibrary.databean.AdBean;

/**
 * Splash adapter of the reflective channel's network (the SDK ReflectiveChannelInfo names). A
 * loaded ad is shown in the container once the host lets it, or handed over when concurrent.
 */
public class ReflectiveSplashAd extends BaseAdAdapter<ReflectiveSplashAd> {
    private final SplashAdListener listener;
    private SdkAd splashAd;

    public ReflectiveSplashAd(Activity activity, String sdkName, String channel, String packageName, ViewGroup container, String placement, AdBean bean, SplashAdListener listener) {
        super(activity, sdkName, channel, packageName, container, placement, bean);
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
        splashAd = new SdkAd(activity, bean.getThirdAdsId(), SdkAd.SPLASH, new SdkAd.Listener() {
            @Override
            public void onLoad() {
                bean.setEvent("22", System.currentTimeMillis());
                if (listener != null) {
                    listener.onAdClosed(bean);
                }
                if (host.checkAdReady(bean.getChannelNumber(), placement, bean.getThirdAppId(), bean.getThirdAdsId())) {
                    if (!bean.isConcurrent) {
                        showAd();
                    } else {
                        host.addConcurrentAd(ReflectiveSplashAd.this);
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                bean.setEvent("6", System.currentTimeMillis());
                host.onAdFailed(bean.getChannelNumber(), placement, bean.getThirdAppId(), bean.getThirdAdsId(), 105, ErrorFormatter.formatError(bean.getChannelName(), bean.getChannelNumber(), code, message), false, bean);
            }

            @Override
            public void onShow() {
                bean.setEvent("2", System.currentTimeMillis());
                if (listener != null) {
                    listener.onAdSkipped(bean);
                }
            }

            @Override
            public void onClick() {
                bean.setEvent("3", System.currentTimeMillis());
                if (listener != null) {
                    listener.onAdClicked(bean);
                }
            }

            @Override
            public void onReward() {
            }

            @Override
            public void onClose() {
                if (listener != null) {
                    listener.onAdLoaded(bean);
                }
            }
        });
        splashAd.load();
    }

    @Override
    public Object showAd() {
        if (splashAd != null) {
            splashAd.show(container);
        }
        return this;
    }
}
