/*
 * init() only sets the flag AdLoaderProvider checks; the Builder setters and build ignore their
 * arguments.
 */
package com.talnobex.appsdkdex;

import android.app.Activity;

/** Stand-in for the WM ad SDK (com.talnobex): its set-up. init() makes the ad loader available (AdLoaderProvider). */
public final class WMAdSdk {
    static volatile boolean initialized;

    private WMAdSdk() {
    }

    public void init() {
        initialized = true;
    }

    public static final class Builder {
        public Builder setToken(String token) {
            return this;
        }

        public Builder setkey(String key) {
            return this;
        }

        public Builder enableCrashIntercept(boolean enable) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder setAliBootId(String bootId) {
            return this;
        }

        public Builder setAliUpdateId(String updateId) {
            return this;
        }

        public WMAdSdk build(Activity activity) {
            return new WMAdSdk();
        }
    }
}
