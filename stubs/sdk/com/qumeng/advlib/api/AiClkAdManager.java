package com.qumeng.advlib.api;

import com.qumeng.advlib.core.QMConfig;

/** Stand-in for the Qumeng ad SDK (com.qumeng.advlib): its ad manager; init records the config. */
public final class AiClkAdManager {
    private static final AiClkAdManager INSTANCE = new AiClkAdManager();
    private volatile QMConfig config;

    public static AiClkAdManager getInstance() {
        return INSTANCE;
    }

    public void init(QMConfig config) {
        this.config = config;
    }
}
