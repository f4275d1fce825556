package com.sdk.ip;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the IP SDK that AdSDK.initIpSDK starts by reflection (not served): init takes the
 * start code from the mediation server and logs that the SDK runs with it.
 */
public class IpUtil {
    private static final IpUtil instance = new IpUtil();

    public static IpUtil getInstance() {
        return instance;
    }

    public void init(Activity activity, String code) {
        if (activity == null || code == null || code.isEmpty()) {
            throw new IllegalArgumentException("IpUtil needs an activity and a code");
        }
        Log.i("IpUtil", "ip sdk started with code " + code + " in " + activity.getClass().getSimpleName());
    }
}
