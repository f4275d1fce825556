package com.talvotra.sdk.adlibrary;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The app and device values that AdSdkManager puts into AdConfig.deviceInfo for the request
 * headers: app version name, label, package, version code, ROM type, kernel version, and the
 * device's IP address.
 */
public class DeviceUtils {

    /** The app's version name, sent as App-Version. */
    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The app's label, sent as App-Name; never null. */
    public static String getAppName(Context context) {
        try {
            ApplicationInfo app = context.getApplicationInfo();
            CharSequence label = context.getPackageManager().getApplicationLabel(app);
            return label == null ? "" : label.toString();
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** The app's version code, sent as App-Version-Code. */
    public static long getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.getLongVersionCode();
    }

    /** The ROM type (MIUI, EMUI, FLYME, ... or the manufacturer), sent as Brand-Identifier. */
    public static String getRomType() {
        String rom = RomUtils.getRomType();
        return rom == null ? "" : rom;
    }

    /** The kernel version, sent as System-Kernel-Version. */
    public static String getKernelVersion() {
        String kernel = System.getProperty("os.version");
        return kernel == null ? "" : kernel;
    }

    /** The first IPv4 address of an interface that is up and not loopback, else "". */
    public static String getClientIp(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.debug("DeviceUtils", "no client ip: " + e.getMessage());
        }
        return "";
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
