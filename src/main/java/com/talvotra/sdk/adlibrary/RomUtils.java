/*
 * Detects which vendor system build the device runs by probing vendor-specific system properties,
 * and caches the first match in two static fields. Every isXxx check funnels into isRomType, which
 * fills the cache once and afterwards only does a substring test, so the probe order decides the
 * result on devices that set several properties. getSystemProperty reads a property through the
 * platform's hidden SystemProperties class and falls back to running getprop. isMeitu and
 * isM5Model skip the cache and read Build fields directly.
 */
package com.talvotra.sdk.adlibrary;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 国产系统识别工具。
 */
public class RomUtils {

    private static final String PROP_MIUI_VERSION = "ro.miui.ui.version.name";
    private static final String PROP_EMUI_VERSION = "ro.build.version.emui";
    private static final String PROP_OPPO_VERSION = "ro.build.version.opporom";
    private static final String PROP_SMARTISAN_VERSION = "ro.smartisan.version";
    private static final String PROP_VIVO_VERSION = "ro.vivo.os.version";
    private static final String PROP_SYSTEM_MANUFACTURER = "ro.product.system.manufacturer";
    private static final String PROP_MANUFACTURER = "ro.product.manufacturer";

    private static final String BRAND_EMUI = "EMUI";
    private static final String BRAND_MIUI = "MIUI";
    private static final String BRAND_SAMSUNG = "SAMSUNG";
    private static final String BRAND_OPPO = "OPPO";
    private static final String BRAND_SMARTISAN = "SMARTISAN";
    private static final String BRAND_VIVO = "VIVO";
    private static final String BRAND_ONEPLUS = "OnePlus";
    private static final String BRAND_FLYME = "FLYME";
    private static final String BRAND_QIKU = "QIKU";
    private static final String BRAND_360 = "360";

    /**
     * Null until the first isRomType call; after that both stay fixed for the process, so later
     * calls never probe again.
     */
    private static String cachedRomType;
    private static String cachedRomVersion;

    public static boolean isEmui() {
        return isRomType(BRAND_EMUI);
    }

    public static boolean isMiui() {
        return isRomType(BRAND_MIUI);
    }

    public static boolean isVivo() {
        return isRomType(BRAND_VIVO);
    }

    public static boolean isOppo() {
        return isRomType(BRAND_OPPO);
    }

    public static boolean isOnePlus() {
        return isRomType(BRAND_ONEPLUS);
    }

    public static boolean isFlyme() {
        return isRomType(BRAND_FLYME);
    }

    /**
     * No probe branch assigns these two values, so this is true only through the final fallback,
     * when the upper-cased manufacturer name contains QIKU or 360.
     */
    public static boolean isQikuOr360() {
        return isRomType(BRAND_QIKU) || isRomType(BRAND_360);
    }

    public static boolean isSmartisan() {
        return isRomType(BRAND_SMARTISAN);
    }

    public static boolean isSamsung() {
        return isRomType(BRAND_SAMSUNG);
    }

    public static String getRomType() {
        if (cachedRomType == null) {
            // An empty type matches any string, so this call only fills the cache and its result
            // is ignored.
            isRomType("");
        }
        return cachedRomType;
    }

    public static String getRomVersion() {
        if (cachedRomVersion == null) {
            // Same cache fill as in getRomType.
            isRomType("");
        }
        return cachedRomVersion;
    }

    /**
     * Matching is a case-sensitive substring test, so the upper-cased manufacturer stored by the
     * fallback matches only upper-case constants; for example, a fallback type of ONEPLUS does not
     * contain OnePlus.
     */
    public static boolean isRomType(String type) {
        if (cachedRomType != null) {
            return cachedRomType.contains(type);
        }
        // Each branch stores the probed property as the version before testing it, so the winning
        // branch leaves that property's value as the version; the first non-empty property in this
        // order decides the type.
        if (!TextUtils.isEmpty(cachedRomVersion = getSystemProperty(PROP_OPPO_VERSION))) {
            cachedRomType = BRAND_OPPO;
        } else if (!TextUtils.isEmpty(cachedRomVersion = getSystemProperty(PROP_VIVO_VERSION))) {
            cachedRomType = BRAND_VIVO;
        } else if (!TextUtils.isEmpty(cachedRomVersion = getSystemProperty(PROP_EMUI_VERSION))) {
            cachedRomType = BRAND_EMUI;
        } else if (!TextUtils.isEmpty(cachedRomVersion = getSystemProperty(PROP_MIUI_VERSION))) {
            cachedRomType = BRAND_MIUI;
        } else if (!TextUtils.isEmpty(cachedRomVersion = getSystemProperty(PROP_SYSTEM_MANUFACTURER))) {
            // Any non-empty value of this property, whatever maker it names, is recorded as
            // OnePlus and ends the probe before Smartisan is checked.
            cachedRomType = BRAND_ONEPLUS;
        } else if (!TextUtils.isEmpty(cachedRomVersion = getSystemProperty(PROP_SMARTISAN_VERSION))) {
            cachedRomType = BRAND_SMARTISAN;
        } else {
            // Reached only when no vendor-version property matched; in the Samsung case the
            // version keeps whatever the last probe returned.
            if (getSystemProperty(PROP_MANUFACTURER).toUpperCase().contains(BRAND_SAMSUNG)) {
                cachedRomType = BRAND_SAMSUNG;
            } else {
                cachedRomVersion = Build.DISPLAY;
                if (cachedRomVersion.toUpperCase().contains(BRAND_FLYME)) {
                    cachedRomType = BRAND_FLYME;
                } else {
                    // Neither Samsung nor Flyme, so the display string is dropped and the raw
                    // manufacturer, upper-cased, becomes the type.
                    cachedRomVersion = "unknown";
                    cachedRomType = Build.MANUFACTURER.toUpperCase();
                }
            }
        }
        return cachedRomType.contains(type);
    }

    public static String getSystemProperty(String propName) {
        String line = null;
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method getMethod = systemProperties.getDeclaredMethod("get", String.class);
            // SystemProperties.get is static, so the class object passed as receiver is ignored by
            // invoke.
            line = (String) getMethod.invoke(systemProperties, propName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Runs when reflection threw or returned an empty value; only the first output line of
        // getprop is read, and the process is destroyed afterwards.
        if (TextUtils.isEmpty(line)) {
            // 反射失败时回退到 getprop 命令
            BufferedReader input = null;
            Process p = null;
            try {
                p = Runtime.getRuntime().exec("getprop " + propName);
                input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
                line = input.readLine();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                    }
                }
                if (p != null) {
                    p.destroy();
                }
            }
        }
        // May be null when both routes fail or getprop prints nothing, since readLine returns null
        // at end of stream.
        return line;
    }

    public static boolean isMeitu() {
        try {
            return Build.MANUFACTURER.toUpperCase().contains("MEITU");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isM5Model() {
        try {
            // Substring test on the upper-cased model, so any model name containing M5, such as
            // one ending in m5s, counts.
            return Build.MODEL.toUpperCase().contains("M5");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
