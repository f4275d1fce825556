/*
 * No video plays: a 15 s placeholder countdown stands in, and onVideoPlayEnd comes only when that
 * countdown runs out, never on Close.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import standin.AdPlaceholder;

/** Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): a draw (full-screen vertical video) ad; its video plays 15 s once on screen. */
public class KsDrawAd {
    private final String slotId;
    private AdInteractionListener listener;

    KsDrawAd(String slotId) {
        this.slotId = slotId;
    }

    public interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onVideoPlayStart();

        void onVideoPlayEnd();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** Call on the main thread. */
    public View getDrawView(Context context) {
        return new AdPlaceholder(context, slotId, KsLoadManager.COLOR, new AdPlaceholder.Listener() {
            @Override
            public void onShow() {
                if (listener != null) {
                    listener.onAdShow();
                    listener.onVideoPlayStart();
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
                if (listener != null && timeOver) {
                    listener.onVideoPlayEnd();
                }
            }
        }).countdown(KsRewardVideoAd.VIDEO_MS).getView();
    }
}
