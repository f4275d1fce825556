/*
 * Holds the fixed channel number, SDK package, ad manager class name and version string of the
 * Qumeng channel, read through static getters.
 */
package com.talvotra.sdk.adlibrary;

/** Channel "8": the Qumeng ad network (QumengChannel); its SDK's ad manager class. */
public final class QumengChannelInfo {
    private static final String channel = "8";
    private static final String packageName = "com.qumeng.advlib.api";
    /**
     * This is a simple class name, without the package, which packageName holds separately.
     */
    private static final String className = "AiClkAdManager";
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

    public static String getSdkVersion() {
        return sdkVersion;
    }
}
