/*
 * Holds the fixed channel number, id, SDK package name and SDK version for one ad channel as
 * private constants behind static getters; the number and id share a value.
 */
package com.talvotra.sdk.adlibrary;

public class WannuoChannelInfo {
    private static final String channelNumber = "15";
    private static final String channelId = "15";
    private static final String sdkPackage = "com.wannuosili.sdk";
    private static final String sdkVersion = "2.4.1";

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
