/*
 * Static wrappers that return the default locale's language code, the locales the runtime offers,
 * and the OS release, model, device, brand, board and manufacturer strings from Build. Nothing is
 * cached; each call reads the current value.
 */
package com.talvotra.sdk.adlibrary;

import android.os.Build;

import java.util.Locale;

public class SystemInfo {

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static Locale[] getAvailableLocales() {
        return Locale.getAvailableLocales();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDevice() {
        return Build.DEVICE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getBoard() {
        return Build.BOARD;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

}
