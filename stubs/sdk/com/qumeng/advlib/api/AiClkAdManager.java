package com.qumeng.advlib.api;

import android.app.Activity;
import android.text.TextUtils;

import com.qumeng.advlib.core.QMConfig;

import standin.AdPlaceholder;

/**
 * Stand-in for the Qumeng ad SDK (com.qumeng.advlib): its ad manager; init records the config, and
 * ads load only after it.
 */
public final class AiClkAdManager {
    private static final AiClkAdManager INSTANCE = new AiClkAdManager();
    private volatile QMConfig config;

    public static AiClkAdManager getInstance() {
        return INSTANCE;
    }

    public void init(QMConfig config) {
        this.config = config;
    }

    /** Answers with one ad of the type for the slot id, or onAdFailed before init or for an empty slot id. */
    public void requestAd(final Activity activity, final String slotId, final int type, final QMAd.LoadListener listener) {
        AdPlaceholder.post(() -> {
            if (config == null || TextUtils.isEmpty(slotId)) {
                listener.onAdFailed(config == null ? 1001 : 1002, config == null ? "sdk not initialised" : "no ad for an empty slot id");
            } else {
                listener.onAdLoaded(new QMAd(activity, slotId, type));
            }
        });
    }
}
