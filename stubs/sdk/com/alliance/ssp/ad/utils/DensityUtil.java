package com.alliance.ssp.ad.utils;

import android.content.Context;

/** Stand-in for the Alliance SSP ad SDK (com.alliance.ssp.ad): screen size in pixels. */
public final class DensityUtil {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
