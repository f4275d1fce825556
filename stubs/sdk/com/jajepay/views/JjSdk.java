package com.jajepay.views;

import android.app.Activity;
import android.text.TextUtils;

import com.jajepay.open.AdManager;
import com.jajepay.open.IncentiveAd;

import standin.AdPlaceholder;

/** Stand-in for the Jajepay ad SDK (com.jajepay): its set-up and the incentive (reward) ad request. */
public final class JjSdk {
    public static void init(Activity activity, String appId) {
    }

    /** Answers with one ad for the slot id, or onError for an empty slot id. */
    public static void requestIncentiveAd(final String slotId, final AdManager.IncentiveAdListener listener) {
        AdPlaceholder.post(() -> {
            if (TextUtils.isEmpty(slotId)) {
                listener.onError(1001, "no ad for an empty slot id");
            } else {
                listener.onLoaded(new IncentiveAd(slotId));
            }
        });
    }
}
