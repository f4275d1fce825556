package com.talvotra.sdk.adlibrary;

/**
 * 渠道SDK信息
 */
public class GdtSdkInfo {

    /**
     * channelId and adnId are both "4" here but are read through separate getters.
     */
    private static final String channelId = "4";
    private static final String adnId = "4";
    private static final String packageName = "com.qq.e.ads";
    private static final String sdkVersion = "4.410.1280";
    /**
     * These class and method names are plain strings, so a rename in the SDK is not caught at
     * compile time.
     */
    private static final String managerClassName = "com.qq.e.comm.managers.GDTADManager";
    private static final String instanceMethodName = "getInstance";
    public static String getChannelId() {
        return channelId;
    }
    public static String getAdnId() {
        return adnId;
    }

    public static String getChannelNumber() {
        return channelId;
    }

    /**
     * The channel id as well, as the strategy loaders set a bean's name: the manager keys its wait
     * by the name, the adapters their answers by the number.
     */
    public static String getChannelName() {
        return channelId;
    }
    public static String getPackageName() {
        return packageName;
    }
    public static String getSdkVersion() {
        return sdkVersion;
    }
    public static String getManagerClassName() {
        return managerClassName;
    }
    public static String getInstanceMethodName() {
        return instanceMethodName;
    }

}
