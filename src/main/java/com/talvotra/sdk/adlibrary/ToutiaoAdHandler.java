package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.talvotra.sdk.adlibrary.databean.AdBean;

import java.util.Collections;

/**
 * Base of the ToutiaoChannel (CSJ) format handlers: prepare reaches the SDK's ad loader through
 * "<package>.<sdkName>".getAdManager().createAdNative(activity); each load asks it with a slot for
 * the bean's ads id.
 */
public abstract class ToutiaoAdHandler<L> extends ChannelAdHandler<L> {
    protected TTAdNative adNative;

    protected ToutiaoAdHandler(Activity activity, String tag, String channel, String sdkPackage, ViewGroup container,
                               String adType, AdBean adBean, int adCount, L callback) {
        super(activity, tag, channel, sdkPackage, container, adType, adBean, adCount, callback);
    }

    @Override
    protected void initSdk() throws ReflectiveOperationException {
        if (adNative == null) {
            TTAdManager adManager = (TTAdManager) getAccessibleMethod(String.format("%s.%s", sdkPackage, tag), "getAdManager").invoke(null);
            adNative = adManager.createAdNative(activity);
        }
    }

    @Override
    protected boolean hasLoader() {
        return adNative != null;
    }

    protected AdSlot slot() {
        return new AdSlot.Builder().setCodeId(adBean.getThirdAdsId()).setAdCount(adCount).build();
    }

    /** The feed ad's view in a frame registered for its show and click events; the caller places the frame. */
    protected ViewGroup register(TTFeedAd ad, TTNativeAd.AdInteractionListener listener) {
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(ad.getAdView());
        ad.registerViewForInteraction(frame, Collections.singletonList(frame), null, listener);
        return frame;
    }
}
