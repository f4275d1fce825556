package com.talvotra.sdk.adlibrary;

/**
 * Fixed identifiers of the Toutiao (CSJ) channel "7" (ToutiaoChannel). The simple names are joined
 * to the package name, so a nested class is given with "$".
 */
public class ToutiaoInfo {
    private static final String packageName = "com.bytedance.sdk.openadsdk";
    private static final String version = "1.0";
    private static final String sdkName = "TTAdSdk";
    private static final String channel = "7";
    private static final String configBuilderSimpleName = "TTAdConfig$Builder";
    private static final String sdkSimpleName = "TTAdSdk";

    public static String packageName() {
        return packageName;
    }

    public static String version() {
        return version;
    }

    public static String sdkName() {
        return sdkName;
    }

    public static String channel() {
        return channel;
    }

    public static String configBuilderSimpleName() {
        return configBuilderSimpleName;
    }

    public static String sdkSimpleName() {
        return sdkSimpleName;
    }
}
