package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.view.ViewGroup;

import com.talvotra.sdk.adlibrary.databean.AdBean;

/**
 * Base of the full-screen adapters (splash, interstitial, reward video) that also pass their
 * bidding price to the host (reportEcpm).
 */
public abstract class BaseFullScreenAdapter extends BaseAdAdapter<Object> {
    protected BaseFullScreenAdapter(Activity activity, String sdkName, String channel, String packageName,
                                    ViewGroup container, String placement, AdBean bean) {
        super(activity, sdkName, channel, packageName, container, placement, bean);
    }
}
