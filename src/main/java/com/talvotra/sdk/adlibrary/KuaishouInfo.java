package com.talvotra.sdk.adlibrary;

/**
 * Fixed identifiers of the Kuaishou channel "6" (KuaishouChannel). Class names are given in the
 * binary form Class.forName expects, with "$" for a nested class.
 */
public class KuaishouInfo {
    private static final String packageName = "com.kwad.sdk.api";
    private static final String version = "3.3.40";
    private static final String sdkName = "KsAdSDK";
    private static final String channel = "6";
    private static final String configBuilderClassName = "com.kwad.sdk.api.SdkConfig$Builder";
    private static final String sdkClassName = "com.kwad.sdk.api.KsAdSDK";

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

    public static String configBuilderClassName() {
        return configBuilderClassName;
    }

    public static String sdkClassName() {
        return sdkClassName;
    }
}
