package com.talvotra.sdk.adlibrary;

/**
 * The channel of AdLauncher's fixed splash, interstitial and reward beans: the WM network ("33"),
 * which starts with the bean's secret key and needs no third-party app id. Name and number are
 * both the channel id, as the strategy loaders set them: the manager keys its wait by the name,
 * the adapters their answers by the number.
 */
public final class ChannelConfig {
    public static String getChannelNumber() {
        return WmSdkInfo.getChannelNumber();
    }

    public static String getChannelName() {
        return WmSdkInfo.getChannelNumber();
    }
}
