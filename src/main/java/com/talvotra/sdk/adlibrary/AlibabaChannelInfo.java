/*
 * Holds fixed strings for one ad channel as private constants behind static getters: the channel
 * number and id, which share a value, the SDK package name and the SDK version.
 */
package com.talvotra.sdk.adlibrary;

public class AlibabaChannelInfo {
    private static final String channelNumber = "13";
    private static final String channelId = "13";
    private static final String sdkPackage = "com.alibaba.sdk.android.cloudcode";
    private static final String sdkVersion = "1.0.5";

    public static String getChannelNumber(){
        return channelNumber;
    }

    public static String getChannelId(){
        return channelId;
    }

    public static String getSdkPackage(){
        return sdkPackage;
    }

    public static String getSdkVersion(){
        return sdkVersion;
    }
}
