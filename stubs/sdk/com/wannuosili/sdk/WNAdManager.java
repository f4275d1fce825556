package com.wannuosili.sdk;

import android.text.TextUtils;

import standin.AdPlaceholder;

/** Stand-in for the Wannuosili ad SDK (com.wannuosili.sdk): answers a reward video request with one ad, or onError for an empty slot id. */
public class WNAdManager {
    WNAdManager() {
    }

    public void loadRewardVideoAd(final WNAdSlot slot, final WNRewardVideoAd.RewardVideoAdListener listener) {
        AdPlaceholder.post(() -> {
            if (TextUtils.isEmpty(slot.slotId)) {
                listener.onError(20001, "no ad for an empty slot id");
            } else {
                listener.onLoad(new WNRewardVideoAd(slot.slotId));
            }
        });
    }
}
