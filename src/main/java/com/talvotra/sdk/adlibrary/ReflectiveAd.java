/*
 * Loads one SdkAd of the subclass's kind for the bean's third-party ads id. Its listener callbacks
 * are turned into FormatAdAdapter's steps: onSdkLoaded, onSdkFailed, onSdkShown, onSdkClicked,
 * rewarded and onSdkClosed. request must run before showAd, which shows the ad in showIn's view.
 * Until request has run, showAd only returns the adapter.
 */
package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.view.ViewGroup;

import com.example.adsdk.SdkAd;
import com.talvotra.sdk.adlibrary.databean.AdBean;

/**
 * Base of the reflective channel's adapters (the SDK ReflectiveChannelInfo names), one per format:
 * the SDK's ad of the format's kind is loaded, and its events reach the format as FormatAdAdapter
 * lays out.
 */
public abstract class ReflectiveAd<T, L> extends FormatAdAdapter<T, L> {
    /**
     * SdkAd kind constant, such as SdkAd.SPLASH, fixed by each subclass and passed to the SdkAd
     * constructor.
     */
    private final int kind;
    /**
     * Null until request runs; each request replaces it with a new ad.
     */
    private SdkAd ad;

    protected ReflectiveAd(Activity activity, String sdkName, String channel, String packageName, ViewGroup container, String placement, AdBean bean, L listener, int kind) {
        super(activity, sdkName, channel, packageName, container, placement, bean, listener);
        this.kind = kind;
    }

    @Override
    protected boolean checkSdkClasses() throws ClassNotFoundException {
        // Throws ClassNotFoundException instead of returning true when the network's SdkAd class
        // cannot be found.
        Class.forName(ReflectiveChannelInfo.getPackageName() + ".SdkAd");
        return true;
    }

    @Override
    protected void request() {
        ad = new SdkAd(activity, bean.getThirdAdsId(), kind, new SdkAd.Listener() {
            @Override
            public void onLoad() {
                onSdkLoaded();
            }

            @Override
            public void onError(int code, String message) {
                onSdkFailed(code, message);
            }

            @Override
            public void onShow() {
                onSdkShown();
            }

            @Override
            public void onClick() {
                onSdkClicked();
            }

            @Override
            public void onReward() {
                // The reward event goes straight to the rewarded hook, not through an onSdk step.
                rewarded();
            }

            @Override
            public void onClose() {
                onSdkClosed();
            }
        });
        ad.load();
    }

    @Override
    public Object showAd() {
        // Calling showAd before request has created an ad shows nothing and still returns this
        // adapter.
        if (ad != null) {
            ad.show(showIn());
        }
        return this;
    }
}
