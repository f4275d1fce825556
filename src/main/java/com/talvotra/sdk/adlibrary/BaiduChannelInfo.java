/*
 * Holds fixed strings for one ad channel as private constants behind static getters: the channel
 * number and id, which share a value, the SDK package, the simple name of its config class, the
 * SDK version and three fully qualified builder class names.
 */
package com.talvotra.sdk.adlibrary;

public class BaiduChannelInfo {
    private static final String channelNumber = "16";
    private static final String channelId = "16";
    private static final String sdkPackage = "com.baidu.mobads.sdk.api";
    private static final String configClassName = "BDAdConfig";
    private static final String sdkVersion = "9.16";
    /**
     * The '$' separates a nested class in its binary name, the form Class.forName accepts, where
     * the source form would use a dot.
     */
    private static final String configBuilderClass = "com.baidu.mobads.sdk.api.BDAdConfig$Builder";
    private static final String requestParamBuilderClass = "com.baidu.mobads.sdk.api.RequestParameters$Builder";
    private static final String cpuRequestBuilderClass = "com.baidu.mobads.sdk.api.CPUWebAdRequestParam$Builder";

    public static String getChannelNumber(){
        return channelNumber;
    }

    public static String getChannelId(){
        return channelId;
    }

    public static String getSdkPackage(){
        return sdkPackage;
    }

    public static String getConfigClassName(){
        return configClassName;
    }

    public static String getSdkVersion(){
        return sdkVersion;
    }

    public static String getConfigBuilderClass(){
        return configBuilderClass;
    }

    public static String getRequestParamBuilderClass(){
        return requestParamBuilderClass;
    }

    public static String getCpuRequestBuilderClass(){
        return cpuRequestBuilderClass;
    }
}
