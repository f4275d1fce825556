package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.view.ViewGroup;

import com.talvotra.sdk.adlibrary.databean.AdBean;

/** A channel that offers the splash format only. */
public interface SplashSdkChannel {
    void splashAd(AdManagerBase adManager, Activity activity, ViewGroup container, String type, AdBean adBean, AdLoadListener listener);
}
