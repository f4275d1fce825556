package com.alliance.ssp.ad.api;

import android.app.Activity;

/** Stand-in for the Alliance SSP ad SDK (com.alliance.ssp.ad): makes the ad objects. */
public final class SAAllianceAdManager {
    public SAAllianceAd createSAAllianceAd(Activity activity) {
        return new SAAllianceAd(activity);
    }
}
