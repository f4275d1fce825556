/*
 * Requests a Qumeng ad of the type each subclass passes in and wires the SDK's events into
 * FormatAdAdapter's onSdk* methods. request sets the interaction listener on the loaded ad, keeps
 * the ad, then calls onSdkLoaded, which may show it at once through showAd. The reward callback
 * goes to rewarded(), which does nothing unless the format overrides it.
 */
package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.view.ViewGroup;

import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.api.QMAd;
import com.talvotra.sdk.adlibrary.databean.AdBean;

/**
 * Base of the Qumeng adapters, one per format: the ad of the format's type is requested through
 * AiClkAdManager, and its events reach the format as FormatAdAdapter lays out.
 */
public abstract class QumengAd<T, L> extends FormatAdAdapter<T, L> {
    /**
     * This is a QMAd type constant chosen by the subclass, such as the interstitial or reward
     * type.
     */
    private final int type;
    private QMAd ad;

    protected QumengAd(Activity activity, String sdkName, String channel, String packageName, ViewGroup container, String placement, AdBean bean, L listener, int type) {
        super(activity, sdkName, channel, packageName, container, placement, bean, listener);
        this.type = type;
    }

    @Override
    protected boolean checkSdkClasses() throws ClassNotFoundException {
        // Throws ClassNotFoundException when the Qumeng SDK is missing; otherwise returns true.
        Class.forName("com.qumeng.advlib.api.QMAd");
        return true;
    }

    @Override
    protected void request() {
        AiClkAdManager.getInstance().requestAd(activity, bean.getThirdAdsId(), type, new QMAd.LoadListener() {
            @Override
            public void onAdLoaded(QMAd loaded) {
                loaded.setInteractionListener(new QMAd.InteractionListener() {
                    @Override
                    public void onAdShow() {
                        onSdkShown();
                    }

                    @Override
                    public void onAdClick() {
                        onSdkClicked();
                    }

                    @Override
                    public void onRewardVerify() {
                        rewarded();
                    }

                    @Override
                    public void onAdClose() {
                        onSdkClosed();
                    }
                });
                // The ad must be stored before onSdkLoaded, because ready() may call showAd right
                // away, and showAd shows nothing while ad is null.
                ad = loaded;
                onSdkLoaded();
            }

            @Override
            public void onAdFailed(int code, String message) {
                onSdkFailed(code, message);
            }
        });
    }

    @Override
    public Object showAd() {
        // Before a load finishes, ad is null and nothing is shown; the method returns this either
        // way.
        if (ad != null) {
            ad.show(showIn());
        }
        return this;
    }
}
