/*
 * Holds fixed identifiers for the alliance SDK (channel and adn id both "34", package, version and
 * SDK name) and exposes each through a static getter; nothing in the class changes them.
 */
package com.talvotra.sdk.adlibrary;

/**
 * 网盟SDK信息
 */
public final class AllianceSdkInfo {
    private static final String channelId = "34";
    private static final String adnId = "34";
    private static final String packageName = "com.alliance.ssp.ad.api";
    private static final String sdkVersion = "2.0.8";
    private static final String sdkName = "SAAllianceAdSdk";

    public static String getChannelId() {
        return channelId;
    }

    public static String getAdnId() {
        return adnId;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static String getSdkVersion() {
        return sdkVersion;
    }

    public static String getSdkName() {
        return sdkName;
    }
}
