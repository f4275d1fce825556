/*
 * Runs one splash request through the alliance SDK for an ad bean, reporting to a SplashAdListener
 * and the host. checkSdkClasses must succeed first, since it creates the SDK ad object that loadAd
 * and show depend on. loadAd requests a splash for the bean's ads id into the container with a
 * 5000 timeout argument. When the ad arrives, the host decides whether it is shown at once or, for
 * a concurrent bean, passed to addConcurrentAd. Load errors and timeouts both reach
 * host.onAdFailed with EVENT_105.
 */
package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.view.ViewGroup;

import com.alliance.ssp.ad.api.SAAllianceAd;
import com.alliance.ssp.ad.api.SAAllianceAdParams;
import com.alliance.ssp.ad.api.SAAllianceAdSdk;
import com.alliance.ssp.ad.api.splash.SASplashAd;
import com.alliance.ssp.ad.api.splash.SASplashAdInteractionListener;
import com.alliance.ssp.ad.api.splash.SASplashAdLoadListener;
import com.talvotra.sdk.adlibrary.databean.AdBean;

import java.lang.reflect.InvocationTargetException;

/**
 * 网盟开屏广告适配器
 */
public final class AllianceSplashAdapter extends BaseAdAdapter {
    /**
     * Null until checkSdkClasses passes; while it is null, loadAd makes no request and show skips
     * showSplash.
     */
    private SAAllianceAd splashAd;
    private SplashAdListener listener;
    /**
     * Lets the anonymous callbacks hand this adapter to addConcurrentAd, where this would name the
     * callback object.
     */
    private AllianceSplashAdapter self;

    public AllianceSplashAdapter(Activity activity, String sdkName, String channel, String packageName, ViewGroup container, String placement, AdBean bean, SplashAdListener listener) {
        super(activity, sdkName, channel, packageName, container, placement, bean);
        this.listener = listener;
        self = this;
    }

    @Override
    protected boolean checkSdkClasses() throws NoSuchMethodException, ClassNotFoundException, InvocationTargetException, IllegalAccessException, InstantiationException {
        // Any Exception from these lookups returns false, and the SDK object is then not created.
        try {
            Class.forName("com.alliance.ssp.ad.api.SAAllianceAdParams");
            Class.forName("com.alliance.ssp.ad.api.SAAllianceAdSdk");
            Class.forName("com.alliance.ssp.ad.api.SAAllianceAd");
        } catch (Exception e) {
            return false;
        }
        splashAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd(activity);
        return true;
    }

    @Override
    public Object showAd() {
        return show();
    }

    @Override
    protected void loadAd() throws Throwable {
        // Stamped before the SDK check, so event "1" is recorded even when no request follows.
        bean.setEvent("1", System.currentTimeMillis());
        if (listener != null) {
            listener.onAdReceived(bean);
        }
        if (splashAd != null) {
            SAAllianceAdParams params = new SAAllianceAdParams();
            // Fixed pixel sizes are used here, not the screen size: images 1080 by 1920 and the
            // express view 1440 by 1920.
            params.setImageAcceptedWidth(1080);
            params.setImageAcceptedHeight(1920);
            params.setExpressViewAcceptedWidth(1440);
            params.setExpressViewAcceptedHeight(1920);
            params.setPosId(bean.getThirdAdsId());
            // The same container field is passed here and to showSplash later, so replacing it
            // between load and show would split the two calls across views.
            splashAd.loadSASplashAd(params, container, 5000, new SASplashAdLoadListener() {

                public void onSplashAdLoad(SASplashAd splashAdParam) {
                    // A null ad returns silently, with no listener call and no failure report to
                    // the host.
                    if(splashAdParam == null) {
                        return ;
                    }

                    splashAdParam.setSplashAdInteractionListener(new SASplashAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            bean.setEvent("2", System.currentTimeMillis());
                            if (listener != null) {
                                listener.onAdSkipped(bean);
                            }
                        }

                        @Override
                        public void onAdClick() {
                            bean.setEvent("3", System.currentTimeMillis());
                            if (listener != null) {
                                listener.onAdClicked(bean);
                            }
                        }

                        @Override
                        public void onAdTimeOver() {
                            if (listener != null) {
                                listener.onAdLoaded(bean);
                            }
                        }

                        @Override
                        public void onAdSkip() {
                            if (listener != null) {
                                listener.onAdLoaded(bean);
                            }
                        }
                    });
                    // Event "22" is set only after the interaction listener is attached.
                    bean.setEvent("22", System.currentTimeMillis());
                    if (listener != null) {
                        listener.onAdClosed(bean);
                    }
                    // If checkAdReady returns false, the ad is dropped here. A non-concurrent bean
                    // is shown at once, and a concurrent one is handed to addConcurrentAd instead
                    // of being shown.
                    if (host.checkAdReady(bean.getChannelNumber(), placement, bean.getThirdAppId(), bean.getThirdAdsId())) {
                        if (!bean.isConcurrent) {
                            show();
                        } else {
                            host.addConcurrentAd(self);
                        }
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    bean.setEvent("6", System.currentTimeMillis());
                    host.onAdFailed(bean.getChannelNumber(), placement, bean.getThirdAppId(), bean.getThirdAdsId(), EventCode.EVENT_105, ErrorFormatter.formatError(bean.getChannelName(), bean.getChannelNumber(), errorCode, errorMsg), false, bean);
                }

                @Override
                public void onTimeOut() {
                    bean.setEvent("6", System.currentTimeMillis());
                    // A timeout has no SDK code, so EVENT_105 serves as both the host code and the
                    // formatted code, with the text onTimeOut, giving the same report shape as a
                    // load error.
                    host.onAdFailed(bean.getChannelNumber(), placement, bean.getThirdAppId(), bean.getThirdAdsId(), EventCode.EVENT_105, ErrorFormatter.formatError(bean.getChannelName(), bean.getChannelNumber(), EventCode.EVENT_105, "onTimeOut"), false, bean);

                }

            });
        }
    }

    /**
     * Returns this adapter even when the SDK object is null and nothing is shown.
     */
    public AllianceSplashAdapter show() {
        if (splashAd != null) {
            splashAd.showSplash(container);
        }
        return self;
    }
}
