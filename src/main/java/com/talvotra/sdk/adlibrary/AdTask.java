/*
 * Wraps one ad-channel load as a Runnable. run notifies an optional start listener, looks up the
 * adapter class registered for the bean's channel number, logs the start and hands everything to
 * AdLauncher together with the host adapter. setListener must be called before run for the
 * listener to be told.
 */
package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.view.ViewGroup;

import com.talvotra.sdk.adlibrary.databean.AdBean;

public class AdTask implements Runnable {


    private static final String TAG = "com.talvotra.sdk.adlibrary.k";

    AbstractAdAdapter host;
    AdChannelTracker tracker;

    //当前适配对象
    AdBean adBean;


    ViewGroup container;

    Listener listener;

    AdLoadListener callback;

    //Placement id
    String placement = "";

    Activity activity;

    /**
     * Private, so every task is built with the fields that startAd reads.
     */
    private AdTask() {
    }

    public AdTask(AbstractAdAdapter host, String placementId, Activity activity, ViewGroup container, AdBean adBean, AdChannelTracker tracker, AdLoadListener callback) {
        this.activity = activity;
        this.adBean = adBean;
        this.tracker = tracker;
        this.host = host;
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

    private void startAd() {
        if (listener != null) {
            listener.onAdStart(placement, adBean);
        }
        // The bean's channel number is the key into AdSdkManager.channelRegistry, so it decides
        // which adapter class AdLauncher receives.
        Class adClass = AdSdkManager.channelRegistry.getAdapterClass(adBean.getChannelNumber());
        LogUtils.notice(String.format("[%s] ad start [%s]", adBean.getChannelName(), placement));
        AdLauncher.launch(host, adClass, activity, placement, container, adBean, callback);
    }



    public interface Listener {
        void onAdStart(String placementId, AdBean module);

    }

}
