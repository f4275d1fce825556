package com.jajepay.open;

/** Stand-in for the Jajepay ad SDK (com.jajepay): the ad request callbacks. */
public interface AdManager {
    /** Incentive ad load results, called on the main thread. */
    interface IncentiveAdListener {
        void onError(int code, String message);

        void onLoaded(IncentiveAd ad);
    }
}
