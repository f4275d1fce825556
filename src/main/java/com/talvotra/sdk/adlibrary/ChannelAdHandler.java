package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.talvotra.sdk.adlibrary.databean.AdBean;

/**
 * Base of the KuaishouChannel and ToutiaoChannel format handlers, run by their channel as
 * setAdManager(host), prepare() (prepareAd: reach the SDK's loader by name), load()
 * (requestAd: request the ad). Like the other BaseAdSdkAdapter adapters, a handler tells the
 * host every result (prepare on a loaded ad, reportError on a failure) and records the bean's
 * events: "1" request, "22" loaded, "2" shown, "3" clicked, "5" rewarded, "6" failed.
 */
public abstract class ChannelAdHandler<L> extends BaseAdSdkAdapter<ChannelAdHandler<L>> {
    protected final Activity activity;
    protected final String tag;
    protected final String channel;
    protected final String sdkPackage;
    protected final ViewGroup container;
    /** The type string, the placement part of the host's key. */
    protected final String adType;
    protected final AdBean adBean;
    protected final L callback;
    protected final int adCount;

    protected ChannelAdHandler(Activity activity, String tag, String channel, String sdkPackage, ViewGroup container,
                               String adType, AdBean adBean, int adCount, L callback) {
        this.activity = activity;
        this.tag = tag;
        this.channel = channel;
        this.sdkPackage = sdkPackage;
        this.container = container;
        this.adType = adType;
        this.adBean = adBean;
        this.adCount = Math.max(1, adCount);
        this.callback = callback;
    }

    public void setAdManager(AdManagerBase adManager) {
        setSdkContext(adManager);
    }

    public ChannelAdHandler<L> prepare() {
        return prepareAd();
    }

    public ChannelAdHandler<L> load() {
        return requestAd();
    }

    /** Reaches the SDK's loader; a missing SDK class or member is reported as 106. */
    @Override
    public ChannelAdHandler<L> prepareAd() {
        adBean.setEvent("1", System.currentTimeMillis());
        try {
            initSdk();
        } catch (ClassNotFoundException e) {
            fail(EventCode.EVENT_106, "No channel package at present " + e.getMessage(), false);
        } catch (NoSuchMethodException e) {
            fail(EventCode.EVENT_106, "Channel interface error " + e.getMessage(), false);
        } catch (ReflectiveOperationException | RuntimeException e) {
            fail(EventCode.EVENT_106, "unknown error " + e.getMessage(), false);
        }
        return this;
    }

    /** Requests the ad: an empty ads id is 107, a loader that prepare did not reach is 105. */
    @Override
    public ChannelAdHandler<L> requestAd() {
        if (TextUtils.isEmpty(adBean.getThirdAdsId())) {
            fail(EventCode.EVENT_107, "adId empty error", true);
        } else if (!hasLoader()) {
            fail(EventCode.EVENT_105, "ad api object null", false);
        } else {
            loadAd();
        }
        return this;
    }

    @Override
    public ChannelAdHandler<L> showQueuedAd() {
        showAd();
        return this;
    }

    protected abstract void initSdk() throws ReflectiveOperationException;

    protected abstract boolean hasLoader();

    /** Sends the request; the callback hears it before the SDK answers. */
    protected abstract void loadAd();

    /** Shows an ad kept for later (AdQueueItem.release); formats that show at once keep this empty. */
    protected void showAd() {
    }

    /** An ad arrived: recorded, and offered to the host; true when it is the one to show. */
    protected boolean loaded() {
        adBean.setEvent("22", System.currentTimeMillis());
        return sdkContext.prepare(adBean.getChannelNumber(), adType, adBean.getThirdAppId(), adBean.getThirdAdsId());
    }

    /** The SDK answered no ad or an error: 107 for the host, with the SDK's code in the message. */
    protected void noAd(int sdkCode, String message) {
        sdkContext.reportError(adBean.getChannelNumber(), adType, adBean.getThirdAppId(), adBean.getThirdAdsId(), EventCode.EVENT_107,
                ErrorFormatter.formatError(adBean.getChannelName(), adBean.getChannelNumber(), sdkCode, message), true, adBean);
        LogUtils.error(tag, new SdkError(EventCode.EVENT_107, String.format("onNoAD: on ad error, %d, %s", sdkCode, message)));
        adBean.setEvent("6", System.currentTimeMillis());
    }

    protected void fail(int code, String message, boolean flag) {
        sdkContext.reportError(adBean.getChannelNumber(), adType, adBean.getThirdAppId(), adBean.getThirdAdsId(), code,
                ErrorFormatter.formatError(adBean.getChannelName(), adBean.getChannelNumber(), code, message), flag, adBean);
        LogUtils.error(tag, new SdkError(code, message));
        adBean.setEvent("6", System.currentTimeMillis());
    }

    protected void event(String code) {
        adBean.setEvent(code, System.currentTimeMillis());
    }
}
