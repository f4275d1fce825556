package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.view.ViewGroup;

import com.talvotra.sdk.adlibrary.databean.AdBean;

/**
 * Base of the channels that start their network in initSdk and build one adapter per format
 * method. AdLauncher.launch calls init, then the method named by the type string; a format the
 * channel does not override is reported to the manager as not offered (105), so the request goes
 * on at once.
 */
public abstract class AbstractSdkChannel<T> extends ActivityAdSdkAdapter<T> {
    private static final String TAG = "AbstractSdkChannel";

    /** Starts the network's SDK; appId is the bean's third-party app id. */
    public abstract void initSdk(Activity activity, String appId, AdBean adBean) throws Throwable;

    /**
     * Runs initSdk with the bean's third-party app id. A missing SDK class or method, or any
     * failure of the SDK's start, is reported to the manager as 106 under the bean's key.
     */
    @SuppressWarnings("unchecked")
    @Override
    public T init(AdManagerBase adManager, Activity activity, String type, AdBean adBean) {
        try {
            initSdk(activity, adBean.getThirdAppId(), adBean);
        } catch (ClassNotFoundException | NoClassDefFoundError e) {
            fail(adManager, type, adBean, EventCode.EVENT_106, "No channel package at present " + e.getMessage());
        } catch (NoSuchMethodException e) {
            fail(adManager, type, adBean, EventCode.EVENT_106, "Channel interface error " + e.getMessage());
        } catch (Throwable e) {
            fail(adManager, type, adBean, EventCode.EVENT_106, "unknown error " + e);
        }
        return (T) this;
    }

    public void splashAd(AdManagerBase adManager, Activity activity, ViewGroup container, String type, AdBean adBean, AdLoadListener listener) throws Throwable {
        notOffered(adManager, type, adBean);
    }

    public void interstitialAd(AdManagerBase adManager, Activity activity, ViewGroup container, String type, AdBean adBean, AdLoadListener listener) throws Throwable {
        notOffered(adManager, type, adBean);
    }

    public void rewardAd(AdManagerBase adManager, Activity activity, ViewGroup container, String type, AdBean adBean, AdLoadListener listener) throws Throwable {
        notOffered(adManager, type, adBean);
    }

    public void bannerAd(AdManagerBase adManager, Activity activity, ViewGroup container, String type, AdBean adBean, AdLoadListener listener) throws Throwable {
        notOffered(adManager, type, adBean);
    }

    /** The flow (feed) format of this family's channels. */
    public void nativeExpressAd(AdManagerBase adManager, Activity activity, ViewGroup container, String type, AdBean adBean, AdLoadListener listener) throws Throwable {
        notOffered(adManager, type, adBean);
    }

    /**
     * The flow format under the name AdLoader, KuaishouChannel and ToutiaoChannel give it: the same
     * as nativeExpressAd.
     */
    public void fLowAd(AdManagerBase adManager, Activity activity, ViewGroup container, String type, AdBean adBean, AdLoadListener listener) throws Throwable {
        nativeExpressAd(adManager, activity, container, type, adBean, listener);
    }

    protected void notOffered(AdManagerBase adManager, String type, AdBean adBean) {
        fail(adManager, type, adBean, EventCode.EVENT_105, "format not offered [" + type + "]");
    }

    private void fail(AdManagerBase adManager, String type, AdBean adBean, int code, String message) {
        adManager.reportError(adBean.getChannelNumber(), type, adBean.getThirdAppId(), adBean.getThirdAdsId(), code,
                ErrorFormatter.formatError(adBean.getChannelName(), adBean.getChannelNumber(), code, message), false, adBean);
        LogUtils.error(TAG, new SdkError(code, "[" + getChannel() + "] " + message));
    }
}
