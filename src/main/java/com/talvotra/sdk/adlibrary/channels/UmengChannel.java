/*
 * Connects the Umeng union SDK to the adapter base class. initSdk starts Umeng and installs one
 * SDK-wide event listener. Each ad method builds a provider from the bean and the request, binds
 * it to the manager, then calls prepareAd and requestAd in that order.
 */
package com.talvotra.sdk.adlibrary.channels;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.talvotra.sdk.adlibrary.AbstractSdkChannel;
import com.talvotra.sdk.adlibrary.AdCallbackRegistry;
import com.talvotra.sdk.adlibrary.AdLoadListener;
import com.talvotra.sdk.adlibrary.AdManagerBase;
import com.talvotra.sdk.adlibrary.FeedAdProvider;
import com.talvotra.sdk.adlibrary.FlowAdListener;
import com.talvotra.sdk.adlibrary.InterstitialAdListener;
import com.talvotra.sdk.adlibrary.InterstitialAdProvider;
import com.talvotra.sdk.adlibrary.api.AdCallback;
import com.talvotra.sdk.adlibrary.databean.AdBean;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.union.UMUnionSdk;
import com.umeng.union.api.UMUnionApi;

/**
 * Umeng union (channel "17"): flow (feed) and interstitial ads. Starting it starts Umeng with the
 * bean's app id and hands the union's app-wide results (shown, clicked, failed) to the callback
 * in AdCallbackRegistry, which the provider that started last has set.
 */
public class UmengChannel extends AbstractSdkChannel<UmengChannel> {
    @Override
    public String getPackageName() {
        return "com.umeng.union";
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public String getSdkName() {
        return "UMUnionSdk";
    }

    @Override
    public String getChannel() {
        return "17";
    }

    @Override
    public void initSdk(Activity activity, String appId, AdBean adBean) {
        UMConfigure.init(activity, appId, null);
        // The listener is set statically on the SDK, so it serves every union ad, not one request.
        // Each event reads the registry when it fires rather than keeping a callback from now, and
        // drops the event if none is set.
        UMUnionSdk.setAdEventListener(new UMUnionApi.AdEventListener() {
            @Override
            public void onExposed() {
                AdCallback callback = AdCallbackRegistry.getInstance().getAdCallback();
                if (callback != null) {
                    callback.onShow();
                }
            }

            @Override
            public void onClicked(View view) {
                AdCallback callback = AdCallbackRegistry.getInstance().getAdCallback();
                if (callback != null) {
                    callback.onClicked();
                }
            }

            @Override
            public void onError(int code, String message) {
                // Only the message reaches the callback; the numeric error code is not passed on.
                AdCallback callback = AdCallbackRegistry.getInstance().getAdCallback();
                if (callback != null) {
                    callback.onFailure(message);
                }
            }
        });
        // The recorded version is the fixed getVersion value, not one read from the SDK.
        adBean.setChannelVersion(getVersion());
    }

    @Override
    public void nativeExpressAd(AdManagerBase adManager, Activity activity, ViewGroup container, String type, AdBean adBean, AdLoadListener listener) {
        // A non-null listener that is not a FlowAdListener makes the cast throw
        // ClassCastException. The ad count comes from the manager's request params. Here the ads
        // id comes before the empty string.
        FeedAdProvider provider = new FeedAdProvider(activity, getSdkName(), adBean.getAdsId(), "", type, adBean,
                adManager.getRequestParams().getAdCount(), (FlowAdListener) listener);
        provider.setSdkContext(adManager);
        provider.prepareAd();
        provider.requestAd();
    }

    @Override
    public void interstitialAd(AdManagerBase adManager, Activity activity, ViewGroup container, String type, AdBean adBean, AdLoadListener listener) {
        // The empty string and the ads id sit in the reverse order from the feed provider call
        // above.
        InterstitialAdProvider provider = new InterstitialAdProvider(activity, getSdkName(), "", adBean.getAdsId(), type, adBean,
                (InterstitialAdListener) listener);
        provider.setSdkContext(adManager);
        provider.prepareAd();
        provider.requestAd();
    }
}
