package com.talvotra.sdk.adlibrary;

/**
 * Channel "5": ReflectiveDownloadChannel, the splash-only variant of the reflective channel's
 * network, whose download ads ask before they download. Its SDK class has static
 * init(Context, String appId) and setDownloadDirect(boolean).
 */
public final class ReflectiveDownloadChannelInfo {
    private static final String channel = "5";
    private static final String packageName = "com.example.adsdk";
    private static final String className = "AdSdk";
    private static final String sdkName = "AdSdkDownload";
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
