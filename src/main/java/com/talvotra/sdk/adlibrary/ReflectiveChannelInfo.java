package com.talvotra.sdk.adlibrary;

/**
 * Channel "2": the network ReflectiveChannel reaches by these names only. Its SDK class
 * (package + "." + class name) has a static init(Context, String appId).
 */
public final class ReflectiveChannelInfo {
    private static final String channel = "2";
    private static final String packageName = "com.example.adsdk";
    private static final String className = "AdSdk";
    private static final String sdkName = "AdSdk";
    private static final String sdkVersion = "1.0";

    public static String getChannel() {
        return channel;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static String getClassName() {
        return className;
    }

    public static String getSdkName() {
        return sdkName;
    }

    public static String getSdkVersion() {
        return sdkVersion;
    }
}
