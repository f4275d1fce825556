package com.talvotra.sdk.adlibrary;

import android.content.Context;

/**
 * The app-id step of the SDK's start: opens the request-record store (DbManager) that ReportDao
 * needs, with the application context. The app id is null on the "FN-" path.
 */
public class AppIdInitializer {
    private static final AppIdInitializer instance = new AppIdInitializer();

    public static AppIdInitializer getInstance() {
        return instance;
    }

    public void init(Context context, String appId) {
        LogUtils.debug("AppIdInitializer", "app id " + appId);
        DbManager.init(context.getApplicationContext());
    }
}
