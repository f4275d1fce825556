package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import standin.AdPlaceholder;

/** Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): a feed ad, whose view the app places; its Close control is the dislike. */
public class KsFeedAd {
    private final String slotId;
    private AdInteractionListener listener;

    KsFeedAd(String slotId) {
        this.slotId = slotId;
    }

    public interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onDislikeClicked();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** Call on the main thread. */
    public View getFeedView(Context context) {
        return new AdPlaceholder(context, slotId, KsLoadManager.COLOR, new AdPlaceholder.Listener() {
            @Override
            public void onShow() {
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onClose(boolean timeOver) {
                if (listener != null) {
                    listener.onDislikeClicked();
                }
            }
        }).getView();
    }
}
