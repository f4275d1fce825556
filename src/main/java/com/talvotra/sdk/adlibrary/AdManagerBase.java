package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.view.ViewGroup;

import com.talvotra.sdk.adlibrary.databean.AdBean;

import java.util.List;

/**
 * The host of one ad request and the base of both managers (AdLoadManager through
 * AbstractAdAdapter, SerialParallelAdManager): every channel and adapter started for the request
 * reports its answer here. Answers become tracker entries keyed by (channel, placement,
 * thirdAppId, thirdAdsId); failure messages are collected for the caller.
 * <p>
 * The two managers name the same parts differently (adList / adBeans, placement / placementId,
 * settings / config, loadListener / callback, adQueue / queue, channelLoading / loading,
 * errorMessage / resultBuffer); both names are here and each manager fills its own.
 */
public abstract class AdManagerBase {
    private static final String TAG = "AdManagerBase";

    protected Activity activity;
    protected ViewGroup container;
    protected List<AdBean> adList;
    protected List<AdBean> adBeans;
    /** The type string: the name of the channel method that loads the format, e.g. "splashAd". */
    protected String placement;
    protected String placementId;
    protected StrategyConfig settings;
    protected StrategyConfig config;
    protected AdLoadListener loadListener;
    protected AdLoadListener callback;
    protected AdQueue adQueue;
    protected AdQueue queue;

    /** Where the answers go. SerialParallelAdManager replaces it for each group. */
    protected volatile AdChannelTracker tracker = new AdChannelTracker();
    /** The same tracker, under the names AdLoadManager and AbstractAdAdapter read. */
    protected AdChannelTracker requestState = tracker;
    protected AdChannelTracker slotState = tracker;

    /** Read by the managers' wait loops on other threads than the timers that write them. */
    protected volatile boolean waiting;
    protected volatile boolean channelLoading;
    protected volatile boolean loading;

    protected StringBuffer errorMessage;
    protected StringBuffer resultBuffer;

    protected AdManagerBase() {
    }

    /**
     * An adapter loaded an ad. Records it and answers whether the ad may be shown now: not after
     * its channel timed out, nor when another ad of the request was already let through.
     */
    public boolean prepare(String channel, String placement, String thirdAppId, String thirdAdsId) {
        return tracker.markLoaded(channel, placement, thirdAppId, thirdAdsId);
    }

    public boolean checkAdReady(String channel, String placement, String thirdAppId, String thirdAdsId) {
        return prepare(channel, placement, thirdAppId, thirdAdsId);
    }

    public boolean onLoadSuccess(String channel, String placement, String thirdAppId, String thirdAdsId) {
        return prepare(channel, placement, thirdAppId, thirdAdsId);
    }

    /**
     * A channel failed. Records it, keeps the message on the bean for the order report and in
     * the messages the request ends with.
     */
    public void reportError(String channel, String placement, String thirdAppId, String thirdAdsId,
                            int code, String msg, boolean flag, AdBean bean) {
        tracker.markFailed(channel, placement, thirdAppId, thirdAdsId);
        if (bean != null) {
            bean.setError(msg);
        }
        reportError(channel, code, msg);
    }

    public void reportFailure(String channel, String placement, String thirdAppId, String thirdAdsId,
                              int code, String msg, boolean flag, AdBean bean) {
        reportError(channel, placement, thirdAppId, thirdAdsId, code, msg, flag, bean);
    }

    public void onAdFailed(String channel, String placement, String thirdAppId, String thirdAdsId,
                           int code, String msg, boolean flag, AdBean bean) {
        reportError(channel, placement, thirdAppId, thirdAdsId, code, msg, flag, bean);
    }

    public void onLoadFail(String channel, String placement, String thirdAppId, String thirdAdsId,
                           int code, String msg, boolean flag, AdBean bean) {
        reportError(channel, placement, thirdAppId, thirdAdsId, code, msg, flag, bean);
    }

    /** Logs a channel's failure and adds it to the messages the request ends with. */
    public void reportError(String channel, int code, String msg) {
        String line = "[" + channel + "] " + code + " " + msg;
        LogUtils.error(TAG, new SdkError(code, line));
        for (StringBuffer messages : new StringBuffer[]{errorMessage, resultBuffer}) {
            if (messages != null) {
                messages.append(messages.length() > 0 ? "; " : "").append(line);
            }
        }
    }

    /** Called once an adapter's slot is done and its tracking cleared. */
    protected void onSlotFinished(String channel, String placement, String thirdAppId, String thirdAdsId) {
        LogUtils.debug(TAG, "slot finished [" + channel + "] " + placement);
    }

    /** Keeps a loaded ad in the request's queue, to be shown later (AdQueueItem.release). */
    public boolean addToQueue(AdProvider unit, AdQueueItem.TriggerMode mode, long delay,
                              String channel, String placement, String thirdAppId, String thirdAdsId) {
        AdQueue target = adQueue != null ? adQueue : queue;
        return target != null && target.enqueue(unit, mode, delay, channel, placement, thirdAppId, thirdAdsId);
    }

    public boolean addPreloadAd(AdProvider unit, AdQueueItem.TriggerMode mode, long delay,
                                String channel, String placement, String thirdAppId, String thirdAdsId) {
        return addToQueue(unit, mode, delay, channel, placement, thirdAppId, thirdAdsId);
    }

    public boolean cacheAd(AdProvider unit, AdQueueItem.TriggerMode mode, long delay,
                           String channel, String placement, String thirdAppId, String thirdAdsId) {
        return addToQueue(unit, mode, delay, channel, placement, thirdAppId, thirdAdsId);
    }

    /** A ready ad of a concurrent bean: it joins the queue's adapters instead of showing. */
    public void addConcurrentAd(BaseAdSdkAdapter adapter) {
        AdQueue target = adQueue != null ? adQueue : queue;
        if (target != null) {
            target.addItem(adapter);
        }
    }

    public void onConcurrentReady(BaseAdSdkAdapter adapter) {
        addConcurrentAd(adapter);
    }

    /** A channel's bidding price: kept on the bean for the order report and as the key's bid. */
    public void reportEcpm(int ecpm, String placement, AdBean bean, Object adapter) {
        bean.setPrice(ecpm);
        tracker.setBid(bean.getChannelNumber(), placement, bean.getThirdAppId(), bean.getThirdAdsId(), ecpm);
    }

    /** The per-request config the channels read (ad count, personalised ads). */
    public StrategyConfig getRequestParams() {
        return settings != null ? settings : config;
    }

    protected abstract void startLoading();

    /** Starts loading the request's channels. */
    public void start() {
        startLoading();
    }

    /** A new round (a group of SerialParallelAdManager) starts, and is loading until it ends. */
    protected synchronized void resetState() {
        loading = true;
    }

    protected void markChannelLoading() {
        channelLoading = true;
    }

    /** The request ended without an ad, and a channel did not answer in time. */
    protected boolean isTimeout() {
        return !tracker.isAdReady() && tracker.hasTimeout();
    }

    /** The request ended without an ad. */
    protected boolean isNoAd() {
        return !tracker.isAdReady();
    }

    protected boolean isTimedOut() {
        return isTimeout();
    }
}
