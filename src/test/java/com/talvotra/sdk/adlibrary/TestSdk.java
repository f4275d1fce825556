package com.talvotra.sdk.adlibrary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.talvotra.sdk.adlibrary.api.fullScreenVideo.FullScreenAdListener;

import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.MediationServer;

/** Starts the SDK as the app does, against the stand-in server; the SDK's state is static, so it stays started. */
final class TestSdk {
    static final String APP_ID = "YOUR_TALVOTRA_APP_ID";

    static MediationServer start(Activity activity) throws Exception {
        MediationServer server = MediationServer.shared();
        AdConfig config = AdConfig.config();
        if (config == null || !APP_ID.equals(config.getAppId()) || !config.getIsInitializeSkd()) {
            if (config != null) {
                config.setAppId(""); // the config is static: an earlier test's app id would win over this one
            }
            AdSDK.initAdSDK(activity, new AdConfig.Builder().appId(APP_ID).build());
        }
        return server;
    }

    /** Runs the main looper until the condition holds (SDK work arrives from other threads); false after 5 s. */
    static boolean awaitMain(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    static boolean awaitLog(String text) throws InterruptedException {
        return awaitMain(() -> logged(text));
    }

    static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** A full-screen ad listener that keeps the error codes it hears. */
    static class FullScreenErrors implements FullScreenAdListener {
        final List<Integer> codes = new CopyOnWriteArrayList<>();

        @Override
        public void onError(int code, String message, String detail) {
            codes.add(code);
        }

        @Override
        public void onLoad() {
        }

        @Override
        public void onSkipped() {
        }

        @Override
        public void onClick() {
        }

        @Override
        public void onClose() {
        }

        @Override
        public void onPlayStart() {
        }

        @Override
        public void onPlayEnd() {
        }
    }

    private TestSdk() {
    }
}
