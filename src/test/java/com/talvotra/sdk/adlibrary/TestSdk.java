package com.talvotra.sdk.adlibrary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.robolectric.shadows.ShadowLog;

import standin.MediationServer;

/** Starts the SDK as the app does, against the stand-in server; the SDK's state is static, so it stays started. */
final class TestSdk {
    static final String APP_ID = "YOUR_TALVOTRA_APP_ID";

    static MediationServer start(Activity activity) throws Exception {
        MediationServer server = MediationServer.shared();
        AdConfig config = AdConfig.config();
        if (config == null || !APP_ID.equals(config.getAppId()) || !config.getIsInitializeSkd()) {
            AdSDK.initAdSDK(activity, new AdConfig.Builder().appId(APP_ID).build());
        }
        return server;
    }

    /** Runs the main looper until a log line holding the text appears (SDK work arrives from other threads). */
    static boolean awaitLog(String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (logged(text)) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private TestSdk() {
    }
}
