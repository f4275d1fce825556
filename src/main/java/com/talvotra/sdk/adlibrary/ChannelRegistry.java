package com.talvotra.sdk.adlibrary;

import com.talvotra.sdk.adlibrary.channels.AlibabaChannel;
import com.talvotra.sdk.adlibrary.channels.AllianceSspChannel;
import com.talvotra.sdk.adlibrary.channels.AnythinkChannel;
import com.talvotra.sdk.adlibrary.channels.BaiduChannel;
import com.talvotra.sdk.adlibrary.channels.GdtChannel;
import com.talvotra.sdk.adlibrary.channels.JajepayChannel;
import com.talvotra.sdk.adlibrary.channels.KuaishouChannel;
import com.talvotra.sdk.adlibrary.channels.QumengChannel;
import com.talvotra.sdk.adlibrary.channels.ReflectiveChannel;
import com.talvotra.sdk.adlibrary.channels.ReflectiveDownloadChannel;
import com.talvotra.sdk.adlibrary.channels.TalnobexChannel;
import com.talvotra.sdk.adlibrary.channels.ToutiaoChannel;
import com.talvotra.sdk.adlibrary.channels.UmengChannel;
import com.talvotra.sdk.adlibrary.channels.UmengNotificationChannel;
import com.talvotra.sdk.adlibrary.channels.WannuoChannel;

/**
 * 渠道注册表：统一管理所有渠道类
 */
public class ChannelRegistry {
    // ==== 渠道配置 ====
    public static final Class<?> CHANNEL_1 = GdtChannel.class;
    /**
     * Order is set by the constant numbering, not by the class names. Each class is the channel of
     * the number it registers under (README "Channel numbers"); numbers the repository holds
     * nothing for are left out.
     */
    public static final Class<?> CHANNEL_2 = KuaishouChannel.class;
    public static final Class<?> CHANNEL_3 = ReflectiveChannel.class;
    public static final Class<?> CHANNEL_4 = QumengChannel.class;
    public static final Class<?> CHANNEL_5 = ToutiaoChannel.class;
    public static final Class<?> CHANNEL_6 = ReflectiveDownloadChannel.class;
    public static final Class<?> CHANNEL_7 = AnythinkChannel.class;
    public static final Class<?> CHANNEL_8 = AlibabaChannel.class;
    public static final Class<?> CHANNEL_9 = WannuoChannel.class;
    public static final Class<?> CHANNEL_10 = BaiduChannel.class;
    public static final Class<?> CHANNEL_11 = UmengChannel.class;
    public static final Class<?> CHANNEL_12 = UmengNotificationChannel.class;
    public static final Class<?> CHANNEL_20 = JajepayChannel.class;
    public static final Class<?> CHANNEL_21 = TalnobexChannel.class;
    public static final Class<?> CHANNEL_22 = AllianceSspChannel.class;

    /**
     * Returns a fresh list of the classes in CHANNEL_1 to CHANNEL_22 order, so callers may change
     * it without affecting later calls. A new channel needs both a constant and an add call here,
     * or it is not listed.
     */
    public static java.util.List<Class<?>> getChannelClasses() {
        java.util.List<Class<?>> list = new java.util.ArrayList<>();
        list.add(CHANNEL_1);
        list.add(CHANNEL_2);
        list.add(CHANNEL_3);
        list.add(CHANNEL_4);
        list.add(CHANNEL_5);
        list.add(CHANNEL_6);
        list.add(CHANNEL_7);
        list.add(CHANNEL_8);
        list.add(CHANNEL_9);
        list.add(CHANNEL_10);
        list.add(CHANNEL_11);
        list.add(CHANNEL_12);
        list.add(CHANNEL_20);
        list.add(CHANNEL_21);
        list.add(CHANNEL_22);
        return list;
    }

    
}
