package com.anythink.core.api;

import android.content.Context;

/** Stand-in for the AnyThink ad SDK (com.anythink): its set-up. */
public final class ATSDK {
    public static void init(Context context, String appId, String appKey) {
    }
}
