package com.jajepay.open;

import android.app.Activity;

import standin.AdPlaceholder;

/**
 * Stand-in for the Jajepay ad SDK (com.jajepay): a loaded incentive (reward) ad, shown once over the
 * activity. It has no length: once shown it completes and verifies the reward; it ends when closed.
 */
public class IncentiveAd {
    private final String slotId;
    private InteractionListener listener;
    private boolean shown;

    public IncentiveAd(String slotId) {
        this.slotId = slotId;
    }

    /** True while the ad can still be shown. */
    public boolean isAdEnable() {
        return !shown;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(final Activity activity) {
        shown = true;
        AdPlaceholder.post(() -> new AdPlaceholder(activity, slotId, 0xFFC62828, new AdPlaceholder.Listener() {
            @Override
            public void onShow() {
                if (listener != null) {
                    listener.onAdShow();
                    listener.onAdComplete();
                    listener.onAdVerify();
                }
            }

            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onClose(boolean timeOver) {
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        }).show(activity, null));
    }

    /** Events of a shown ad, called on the main thread. */
    public interface InteractionListener {
        void onAdShow();

        void onAdVerify();

        void onAdError();

        void onAdClose();

        void onAdClick();

        void onAdComplete();

        void onAdSkipped();
    }
}
