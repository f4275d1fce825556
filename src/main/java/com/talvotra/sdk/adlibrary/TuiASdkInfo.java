/*
 * Holds fixed configuration strings for one ad channel as private static constants. Each is
 * returned unchanged by a static getter, and nothing is computed or can be changed at run time.
 */
package com.talvotra.sdk.adlibrary;

public class TuiASdkInfo {
    // TuiA channel configuration
    private static final String sdkId = "26";
    /**
     * Holds the same value as sdkId, so either getter returns an identical string.
     */
    private static final String sdkKey = "26";
    private static final String sdkPackageName = "com.mediamain.android";
    private static final String configVersion = "1.0";
    private static final String configClassName = "TuiAAdConfig";
    private static final String configPackageName = "com.mediamain.android.base.config";
    /**
     * Fully qualified, unlike configClassName, which is a simple name kept apart from
     * configPackageName.
     */
    private static final String modelClassName = "com.fn.sdk.sdk.model.f23";


    public static String getSdkId() {
        return sdkId;
    }

    public static String getSdkKey() {
        return sdkKey;
    }

    public static String getSdkPackageName() {
        return sdkPackageName;
    }

    public static String getConfigVersion() {
        return configVersion;
    }

    public static String getConfigClassName() {
        return configClassName;
    }

    public static String getConfigPackageName() {
        return configPackageName;
    }

    public static String getModelClassName() {
        return modelClassName;
    }
}
