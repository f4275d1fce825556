package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import standin.AdPlaceholder;

/**
 * Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): a content (CPU) page with ads, as a view
 * for the caller to put on screen. requestData fills it with one placeholder for the app id and
 * channel (an empty app id, or no BDAdConfig.init, gets onLoadError); once on screen its content and
 * its ad are seen; clicking it clicks the ad; closing it leaves the page (onExit).
 */
public class CpuAdView extends FrameLayout {
    private final String appsid;
    private final int channelId;
    private final StatusListener listener;

    public CpuAdView(Context context, String appsid, int channelId, CPUWebAdRequestParam param, StatusListener listener) {
        super(context);
        this.appsid = appsid;
        this.channelId = channelId;
        this.listener = listener;
    }

    public void requestData() {
        AdPlaceholder.post(() -> {
            if (BDAdConfig.appsid == null || TextUtils.isEmpty(appsid)) {
                listener.onLoadError(BDAdConfig.appsid == null ? "sdk not initialised" : "no ad for an empty app id");
                return;
            }
            final String slot = appsid + "/" + channelId;
            new AdPlaceholder(getContext(), slot, 0xFFAD1457, new AdPlaceholder.Listener() {
                @Override
                public void onShow() {
                    listener.onContentImpression(slot);
                    listener.onAdImpression(slot);
                }

                @Override
                public void onClick() {
                    listener.onAdClick();
                }

                @Override
                public void onClose(boolean timeOver) {
                    listener.onExit();
                }
            }).showIn(this);
            listener.onLoaded();
        });
    }

    /** Events of the content page, called on the main thread. */
    public interface StatusListener {
        void onLoaded();

        void onLoadError(String message);

        void onContentImpression(String id);

        void onAdImpression(String id);

        void onAdClick();

        void onExit();
    }
}
