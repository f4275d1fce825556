package com.talvotra.sdk.adlibrary;

import com.talvotra.sdk.adlibrary.api.AdCallback;

/**
 * Holds the one callback that the Umeng union's global ad results go to: the provider that
 * started last sets it, and the Umeng channel hands the SDK's results to it.
 */
public final class AdCallbackRegistry {
    private static final AdCallbackRegistry INSTANCE = new AdCallbackRegistry();

    private volatile AdCallback adCallback;

    private AdCallbackRegistry() {
    }

    public static AdCallbackRegistry getInstance() {
        return INSTANCE;
    }

    public void setAdCallback(AdCallback adCallback) {
        this.adCallback = adCallback;
    }

    public AdCallback getAdCallback() {
        return adCallback;
    }
}
