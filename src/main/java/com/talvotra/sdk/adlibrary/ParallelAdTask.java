/*
 * Runs one ad-channel load as a Runnable on behalf of an AdManagerBase. run tells an optional
 * listener, looks up the adapter class registered for the bean's channel number, logs, and calls
 * AdLauncher.launch with the owner. SerialParallelAdManager creates one task per bean of a group
 * and calls run on a pool thread, so the beans of a group launch side by side.
 */
package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.view.ViewGroup;

import com.talvotra.sdk.adlibrary.databean.AdBean;

public class ParallelAdTask implements Runnable {


    private static final String TAG = "com.talvotra.sdk.adlibrary.jj";

    AdManagerBase owner;

    AdChannelTracker tracker;

    AdBean adBean;

    ViewGroup container;

    Listener listener;

    AdLoadListener callback;

    String placement = "";

    AdCountDownTimer timer;

    Activity activity;


    private ParallelAdTask() {
    }

    public ParallelAdTask(AdManagerBase owner, String placementId, Activity activity, ViewGroup container, AdBean adBean, AdChannelTracker tracker, AdLoadListener callback) {
        this.activity = activity;
        this.adBean = adBean;
        this.tracker = tracker;
        this.owner = owner;
        this.container = container;
        this.callback = callback;
        this.placement = placementId;
    }



    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        startAd();
    }

    /**
     * 加载子线程
     */
    private void startAd() {
        // The listener is told before the adapter lookup, so it fires even if the lookup or launch
        // then throws.
        if (listener != null) {
            listener.onAdStart(placement, adBean);
        }
        Class adClass = AdSdkManager.channelRegistry.getAdapterClass(adBean.getChannelNumber());
        LogUtils.notice(String.format("[%s] ad start [%s]", adBean.getChannelName(), placement));
        AdLauncher.launch(owner, adClass, activity, placement, container, adBean, callback);

    }



    public interface Listener {
        void onAdStart(String placementId, AdBean module);

    }

}
