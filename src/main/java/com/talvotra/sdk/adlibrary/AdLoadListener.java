package com.talvotra.sdk.adlibrary;

import com.talvotra.sdk.adlibrary.databean.AdBean;

import java.util.List;

/**
 * The end-of-request channel from a manager to the caller's internal listener, and the base of
 * every format listener (SplashAdListener, RewardAdListener, ...). Channel methods and managers
 * take it under this one name.
 */
public interface AdLoadListener {

    void onError(String slotId, int code, String message);

    /** The request ended without an ad; failBeans are the channels that were tried. */
    void onError(String slotId, int code, String message, List<AdBean> failBeans);

    void onFailure(String slotId, int code, String message);

    void onAdListReceived(List<AdItem> list);

    /**
     * SerialParallelAdManager ends a request whose channels all answered without an ad here, with
     * the messages they gave; the caller hears it through its error path.
     */
    default void onNoAd(String slotId, int code, String message, List<AdBean> beans) {
        onError(slotId, code, message, beans);
    }
}
