package com.wannuosili.sdk;

/** Stand-in for the Wannuosili ad SDK (com.wannuosili.sdk): hands out its ad manager. */
public final class WNAdSdk {
    private static final WNAdManager MANAGER = new WNAdManager();

    public static WNAdManager getAdManager() {
        return MANAGER;
    }
}
