package com.talvotra.sdk.adlibrary;

import com.talvotra.sdk.adlibrary.channels.F10;
import com.talvotra.sdk.adlibrary.channels.F13;
import com.talvotra.sdk.adlibrary.channels.F15;
import com.talvotra.sdk.adlibrary.channels.F16;
import com.talvotra.sdk.adlibrary.channels.F17;
import com.talvotra.sdk.adlibrary.channels.F2;
import com.talvotra.sdk.adlibrary.channels.F22;
import com.talvotra.sdk.adlibrary.channels.F23;
import com.talvotra.sdk.adlibrary.channels.F24;
import com.talvotra.sdk.adlibrary.channels.F26;
import com.talvotra.sdk.adlibrary.channels.F27;
import com.talvotra.sdk.adlibrary.channels.F29;
import com.talvotra.sdk.adlibrary.channels.F30;
import com.talvotra.sdk.adlibrary.channels.F31;
import com.talvotra.sdk.adlibrary.channels.F32;
import com.talvotra.sdk.adlibrary.channels.F33;
import com.talvotra.sdk.adlibrary.channels.F34;
import com.talvotra.sdk.adlibrary.channels.F4;
import com.talvotra.sdk.adlibrary.channels.F5;
import com.talvotra.sdk.adlibrary.channels.F6;
import com.talvotra.sdk.adlibrary.channels.F7;
import com.talvotra.sdk.adlibrary.channels.F8;

/**
 * 渠道注册表：统一管理所有渠道类
 */
public class ChannelRegistry {
    // ==== 渠道配置 ====
    public static final Class<?> CHANNEL_1 = F4.class;
    /**
     * Order is set by the constant numbering, not by the class names. For example, CHANNEL_3 is
     * F2. The F24 here comes from the channels package and is a different class from the initmodel
     * F24 that InitModelRegistry uses.
     */
    public static final Class<?> CHANNEL_2 = F6.class;
    public static final Class<?> CHANNEL_3 = F2.class;
    public static final Class<?> CHANNEL_4 = F8.class;
    public static final Class<?> CHANNEL_5 = F7.class;
    public static final Class<?> CHANNEL_6 = F5.class;
    public static final Class<?> CHANNEL_7 = F10.class;
    public static final Class<?> CHANNEL_8 = F13.class;
    public static final Class<?> CHANNEL_9 = F15.class;
    public static final Class<?> CHANNEL_10 = F16.class;
    public static final Class<?> CHANNEL_11 = F17.class;
    public static final Class<?> CHANNEL_12 = F22.class;
    public static final Class<?> CHANNEL_13 = F23.class;
    public static final Class<?> CHANNEL_14 = F24.class;
    public static final Class<?> CHANNEL_15 = F26.class;
    public static final Class<?> CHANNEL_16 = F27.class;
    public static final Class<?> CHANNEL_17 = F29.class;
    public static final Class<?> CHANNEL_18 = F30.class;
    public static final Class<?> CHANNEL_19 = F31.class;
    public static final Class<?> CHANNEL_20 = F32.class;
    public static final Class<?> CHANNEL_21 = F33.class;
    public static final Class<?> CHANNEL_22 = F34.class;

    /**
     * Returns a fresh list of 22 classes in CHANNEL_1 to CHANNEL_22 order, so callers may change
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
        list.add(CHANNEL_13);
        list.add(CHANNEL_14);
        list.add(CHANNEL_15);
        list.add(CHANNEL_16);
        list.add(CHANNEL_17);
        list.add(CHANNEL_18);
        list.add(CHANNEL_19);
        list.add(CHANNEL_20);
        list.add(CHANNEL_21);
        list.add(CHANNEL_22);
        return list;
    }

    
}
