/*
 * Keeps the SDK configuration as a static singleton: each AdConfig built by Builder stores itself
 * in the static config field, and config() returns it. The expected order is build, then init to
 * check the app id, then loader. loader runs the one-time initialisation of AdSdkManager,
 * AppIdInitializer and SdkLoader, guarded by the static initializeSkd flag.
 */
package com.talvotra.sdk.adlibrary;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class AdConfig {

    public static String DataBindBytes = "0";

    private static AdConfig config;

    /**
     * Shared by all instances: loader sets it on its first run, and init or build clears it when
     * the app id is empty. Clearing it lets loader run initialisation again.
     */
    private static boolean initializeSkd;

    public boolean getIsInitializeSkd() {
        return initializeSkd;
    }

    private Context applicationContext;

    private String appId = "";
    private String thirdAppId = "";
    private boolean isTest = false;
    /**
     * isDebug is overwritten by the Builder value, which defaults to false. sdkDebug is never
     * assigned by the Builder and stays true.
     */
    private boolean isDebug = true;
    private boolean sdkDebug = true;
    private String brand = "'";
    public final static String sdkPackageName = "com.talvotra.sdk";
    public static AdMaterial deviceInfo;

    private AdConfig(Builder builder) {
        appId = builder.appId;
        thirdAppId = builder.thirdAppId;
        isTest = builder.isTest;
        isDebug = builder.isDebug;
        // Each new instance replaces the singleton, so config() returns the most recently built
        // configuration.
        config = this;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public boolean isTest() {
        return isTest;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public boolean sdkDebug() {
        return sdkDebug;
    }

    public String getThirdAppId() {
        return thirdAppId;
    }

    public void setThirdAppId(String thirdAppId) {
        this.thirdAppId = thirdAppId;
    }

    /**
     * Returns null, after logging, when no config has been built; callers must check.
     */
    public static AdConfig config() {
        if (config == null) {
            Log.e("sdk init", String.format("sdk was not init(%d)", EventCode.EVENT_102));
        }
        return config;
    }


    public AdConfig init() {
        // Checks the singleton's app id, not this instance's. An empty id only logs and clears the
        // flag; this is still returned, so loader can still run.
        if (TextUtils.isEmpty(config.getAppId())) {
            LogUtils.error(new SdkError(EventCode.EVENT_103, "init error appId empty"), true);
            initializeSkd = false;
        }
        return this;
    }

    public void loader(Context context) {
        // The context is stored on every call, even when initialisation is skipped.
        this.applicationContext = context;
        if (!initializeSkd) {

            // The flag is set before the three init calls, so if one of them throws, later calls
            // still skip initialisation.
            initializeSkd = true;
            AdSdkManager.getInstance().init(context);

            AppIdInitializer.getInstance().init(context, config().appId);

            SdkLoader.getInstance().init(context);
        }


    }


    public static class Builder {
        private boolean isTest = false;
        private boolean isDebug = false;

        private String appId;

        private String thirdAppId;

        public String getAppId() {
            return appId;
        }

        public Builder appId(String appId) {

            // Null or empty input is ignored. "FN-123" sets thirdAppId to "123" and leaves appId
            // unchanged; "ABC" sets appId. replace removes every occurrence, so "FN-1FN-2" gives
            // "12".
            if (!TextUtils.isEmpty(appId)) {
                if (appId.startsWith("FN-")) {
                    thirdAppId(appId.replace("FN-", ""));
                } else {
                    this.appId = appId;
                }
            }
            return this;
        }

        private Builder thirdAppId(String thirdAppId) {
            this.thirdAppId = thirdAppId;
            return this;
        }

        public Builder test(boolean isTest) {
            this.isTest = isTest;
            return this;
        }

        public Builder debug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }


        public AdConfig build() {

            // A non-empty app id from an earlier config overrides the one given to this builder
            // and passes through the same "FN-" handling.
            if (AdConfig.config() != null) {
                if (!TextUtils.isEmpty(AdConfig.config().appId)) {
                    appId(AdConfig.config().appId);
                }
            }

            // Both branches return a new config; an empty app id only logs and clears the init
            // flag.
            if (TextUtils.isEmpty(appId)) {
                LogUtils.error(new SdkError(EventCode.EVENT_103, "appId was error"), true);
                initializeSkd = false;
                return new AdConfig(this);
            }
            return new AdConfig(this);

        }
    }


}
