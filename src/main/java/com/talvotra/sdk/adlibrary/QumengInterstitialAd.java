package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.view.ViewGroup;

import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.api.QMAd;
import com.talvotra.sdk.adlibrary.databean.AdBean;

/**
 * Qumeng interstitial adapter: a loaded ad is shown over the activity once the host lets it, or
 * handed over when concurrent.
 */
public final class QumengInterstitialAd extends BaseAdAdapter<QumengInterstitialAd> {
    private final InterstitialAdListener listener;
    private QMAd interstitialAd;

    public QumengInterstitialAd(Activity activity, String sdkName, String channel, String packageName, ViewGroup container, String placement, AdBean bean, InterstitialAdListener listener) {
        super(activity, sdkName, channel, packageName, container, placement, bean);
        this.listener = listener;
    }

    @Override
    protected boolean checkSdkClasses() throws ClassNotFoundException {
        Class.forName("com.qumeng.advlib.api.QMAd");
        return true;
    }

    @Override
    protected void loadAd() {
        bean.setEvent("1", System.currentTimeMillis());
        if (listener != null) {
            listener.onAdReceived(bean);
        }
        AiClkAdManager.getInstance().requestAd(activity, bean.getThirdAdsId(), QMAd.TYPE_INTERSTITIAL, new QMAd.LoadListener() {
            @Override
            public void onAdLoaded(QMAd ad) {
                ad.setInteractionListener(new QMAd.InteractionListener() {
                    @Override
                    public void onAdShow() {
                        bean.setEvent("2", System.currentTimeMillis());
                        if (listener != null) {
                            listener.onAdClosed(bean);
                        }
                    }

                    @Override
                    public void onAdClick() {
                        bean.setEvent("3", System.currentTimeMillis());
                        if (listener != null) {
                            listener.onAdSkipped(bean);
                        }
                    }

                    @Override
                    public void onRewardVerify() {
                    }

                    @Override
                    public void onAdClose() {
                        if (listener != null) {
                            listener.onAdExposed(bean);
                        }
                    }
                });
                interstitialAd = ad;
                bean.setEvent("22", System.currentTimeMillis());
                if (listener != null) {
                    listener.onAdLoaded(bean);
                }
                if (host.onLoadSuccess(bean.getChannelNumber(), placement, bean.getThirdAppId(), bean.getThirdAdsId())) {
                    if (!bean.isConcurrent) {
                        showAd();
                    } else {
                        host.onConcurrentReady(QumengInterstitialAd.this);
                    }
                }
            }

            @Override
            public void onAdFailed(int code, String message) {
                bean.setEvent("6", System.currentTimeMillis());
                host.onLoadFail(bean.getChannelNumber(), placement, bean.getThirdAppId(), bean.getThirdAdsId(), 105, ErrorFormatter.formatError(bean.getChannelName(), bean.getChannelNumber(), code, message), false, bean);
            }
        });
    }

    @Override
    public Object showAd() {
        if (interstitialAd != null) {
            interstitialAd.show(null);
        }
        return this;
    }
}
