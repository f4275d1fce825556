/*
 * Holds the fixed identity of the Jaje channel as static constants: channel number and adapter id
 * both 32, the com.jajepay.views package, version 2.1 and name JjSdk. Each getter returns its
 * constant unchanged.
 */
package com.talvotra.sdk.adlibrary;

/**
 * JjSdk广告渠道参数类
 * 该类包含JjSdk广告渠道的标识信息和版本信息
 * 所有方法为静态方法，提供全局访问点
 */
public final class JjSdkInfo {

    /**
     * Channel number and adapter id share one value; changing only one makes them disagree.
     */
    private static final String channelNumber = "32";
    private static final String adapterId = "32";
    private static final String packageName = "com.jajepay.views";
    private static final String sdkVersion = "2.1";
    private static final String sdkName = "JjSdk";

    /**
     * 获取渠道编号
     *
     * @return 渠道编号字符串，用于标识该渠道
     */
    public static String getChannelNumber() {
        return channelNumber;
    }

    /**
     * 获取适配器ID
     *
     * @return 适配器ID字符串，用于标识该适配器
     */
    public static String getAdapterId() {
        return adapterId;
    }

    /**
     * 获取包名
     *
     * @return 包名字符串，用于标识该SDK包的路径
     */
    public static String getPackageName() {
        return packageName;
    }

    /**
     * 获取SDK版本号
     *
     * @return SDK版本号字符串
     */
    public static String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * 获取SDK名称
     *
     * @return SDK名称字符串
     */
    public static String getSdkName() {
        return sdkName;
    }
}
