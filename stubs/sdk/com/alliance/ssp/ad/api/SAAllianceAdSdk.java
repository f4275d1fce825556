package com.alliance.ssp.ad.api;

import android.app.Application;

/** Stand-in for the Alliance SSP ad SDK (com.alliance.ssp.ad): its set-up and its ad manager. */
public final class SAAllianceAdSdk {
    private static final SAAllianceAdManager MANAGER = new SAAllianceAdManager();

    public static void init(String appId, Application application, SAAllianceAdInitParams params) {
    }

    public static SAAllianceAdManager getSAAllianceAdManager() {
        return MANAGER;
    }
}
