package com.alibaba.sdk.android.cloudcode;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import standin.AdPlaceholder;

/**
 * Stand-in for the Alibaba cloudcode ad SDK (com.alibaba.sdk.android.cloudcode): an interstitial.
 * loadAd answers with one placeholder ad for the slot id (an empty id, or no slot, gets loadFail);
 * show lays it over the activity it was made with, once.
 */
public class InterstitialAdLoader {
    private final Context context;
    private AdSlot adSlot;
    private AdLoadListener loadListener;
    private AdInteractListener interactListener;
    private AdPlaceholder placeholder;

    public InterstitialAdLoader(Context context) {
        this.context = context;
    }

    public void setAdSlot(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public void setAdLoadListener(AdLoadListener listener) {
        this.loadListener = listener;
    }

    public void setAdInteractListener(AdInteractListener listener) {
        this.interactListener = listener;
    }

    public void loadAd() {
        AdPlaceholder.post(() -> {
            if (adSlot == null || TextUtils.isEmpty(adSlot.slotId)) {
                loadListener.loadFail("40001", "no ad for an empty slot id");
                return;
            }
            placeholder = new AdPlaceholder(context, adSlot.slotId, 0xFF5D4037, new AdPlaceholder.Listener() {
                @Override
                public void onShow() {
                    if (interactListener != null) {
                        interactListener.onShowed();
                    }
                }

                @Override
                public void onClick() {
                    if (interactListener != null) {
                        interactListener.onClicked();
                    }
                }

                @Override
                public void onClose(boolean timeOver) {
                    if (interactListener != null) {
                        interactListener.onClosed();
                    }
                }
            });
            loadListener.loadSuccess();
        });
    }

    /** True once an ad is loaded and until it is shown. */
    public boolean isReadyToShow() {
        return placeholder != null;
    }

    public void show() {
        if (placeholder != null) {
            placeholder.show((Activity) context, null);
            placeholder = null;
        }
    }

    /** Events of a shown ad, called on the main thread. */
    public interface AdInteractListener {
        void onShowed();

        void onClicked();

        void onClosed();

        void onAction(int action, int value);
    }
}
