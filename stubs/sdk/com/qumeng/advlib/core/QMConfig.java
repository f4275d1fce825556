package com.qumeng.advlib.core;

import android.content.Context;

/** Stand-in for the Qumeng ad SDK (com.qumeng.advlib): the set-up options. */
public final class QMConfig {
    private QMConfig() {
    }

    public static final class Builder {
        public QMConfig build(Context context) {
            return new QMConfig();
        }
    }
}
