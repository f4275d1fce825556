/*
 * Runs one splash request through the Talnobex SDK for an ad bean, reporting to a SplashAdListener
 * and the host. checkSdkClasses only confirms the two classes exist, and a missing class throws
 * instead of returning false. The SDK object is built inside loadAd from the activity, container,
 * ads id and a listener. Its request callback asks the host whether to show the ad now or keep it
 * as a concurrent ad. Both dismissal paths then destroy the SDK object.
 */
package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.view.ViewGroup;

import com.talnobex.appsdkdex.ads.WMAdSplashad2;
import com.talnobex.common.Ilistener.XAdSplashListener2;
import com.talvotra.sdk.adlibrary.databean.AdBean;

import java.lang.reflect.InvocationTargetException;

public final class TalnobexSplashAdapter extends BaseFullScreenAdapter {

    /**
     * Assigned in loadAd when the SDK object is constructed; show and destroy do nothing while it
     * is null.
     */
    private WMAdSplashad2 splashAd;
    private SplashAdListener listener;
    private TalnobexSplashAdapter self;

    public TalnobexSplashAdapter(Activity activity, String sdkName, String channel, String packageName, ViewGroup container, String placement, AdBean bean, SplashAdListener listener) {
        super(activity, sdkName, channel, packageName, container, placement, bean);
        this.listener = listener;
        self = this;
    }

    @Override
    protected boolean checkSdkClasses() throws NoSuchMethodException, ClassNotFoundException, InvocationTargetException, IllegalAccessException, InstantiationException {
        // A missing class throws ClassNotFoundException out of this method rather than returning
        // false.
        Class.forName("com.talnobex.appsdkdex.ads.WMAdSplashad2");
        Class.forName("com.talnobex.common.Ilistener.XAdSplashListener2");
        return true;
    }

    @Override
    public Object showAd() {
        return show();
    }

    @Override
    protected void loadAd() throws Throwable {
        // Stamped before the SDK object exists, so event "1" marks the start of the request.
        bean.setEvent("1", System.currentTimeMillis());
        if (listener != null) {
            listener.onAdReceived(bean);
        }
        // The request is made by constructing the SDK object; no separate load call follows in
        // this method.
        splashAd = new WMAdSplashad2(activity, container, bean.getThirdAdsId(), new XAdSplashListener2() {
            @Override
            public void onAdRequest() {
                bean.setEvent("22", System.currentTimeMillis());
                if (listener != null) {
                    listener.onAdClosed(bean);
                }
                // If checkAdReady returns false, the ad is neither shown nor queued. A
                // non-concurrent bean is shown at once, and a concurrent one is handed to
                // addConcurrentAd.
                if (host.checkAdReady(bean.getChannelNumber(), placement, bean.getThirdAppId(), bean.getThirdAdsId())) {
                    if (!bean.isConcurrent) {
                        show();
                    } else {
                        host.addConcurrentAd(self);
                    }
                }
                if (host instanceof AbstractAdAdapter) {
                    // Reports the ECPM read from the SDK object for this placement, bean and
                    // adapter, after the show-or-queue decision.
                    host.reportEcpm(splashAd.getECPM(), placement, bean, self);
                }
            }

            @Override
            public void onNoAd(String error) {
                bean.setEvent("6", System.currentTimeMillis());
                // onNoAd gives only a text, so EVENT_105 serves as both the host code and the
                // formatted code.
                host.onAdFailed(bean.getChannelNumber(), placement, bean.getThirdAppId(), bean.getThirdAdsId(), EventCode.EVENT_105, ErrorFormatter.formatError(bean.getChannelName(), bean.getChannelNumber(), EventCode.EVENT_105, error), false, bean);
            }

            @Override
            public void onExposure() {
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
            public void onAdDismissed() {
                if (listener != null) {
                    listener.onAdLoaded(bean);
                }
                // The SDK object is destroyed right after the listener is told about the
                // dismissal.
                destroy();
            }

            @Override
            public void onAdZoomOut() {
            }

            @Override
            public void onAdZoomOutClick() {
            }

            // Ending from the zoomed-out state is handled like a normal dismissal: the listener
            // call, then destroy.
            @Override
            public void onAdZoomOutDismissed() {
                if (listener != null) {
                    listener.onAdLoaded(bean);
                }
                destroy();
            }
        });
    }

    public TalnobexSplashAdapter show() {
        if (splashAd != null) {
            splashAd.show(activity);
        }
        return self;
    }

    /**
     * Called from both dismissal callbacks; does nothing if no SDK object was ever created.
     */
    void destroy(){
        if (splashAd != null){
            splashAd.destroy();
        }
    }

}
