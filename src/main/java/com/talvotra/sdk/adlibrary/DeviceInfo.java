/*
 * Reads device and identity values from the platform: build fields, Android ID, Wi-Fi and
 * Bluetooth addresses, subscriber ID, IMEI and the advertising ID. Every getter reads the platform
 * afresh except getAdvertisingId, which caches its value in shared preferences and fills them on a
 * background thread. getDeviceHash combines getBuildInfo, getAndroidId and getWifiMacAddress into
 * one MD5 hex string. Without READ_PHONE_STATE, the phone-state getters return an empty string.
 */
package com.talvotra.sdk.adlibrary;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DeviceInfo {
    private Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }


    /**
     * Yields a fixed two-character prefix followed by one digit per Build field, which is the
     * field's length modulo 10, for 15 characters in all. For example, a BRAND of "google" (6
     * characters) adds 6, and a 12-character MODEL adds 2.
     */
    public String getBuildInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("35");
        sb.append(Build.BOARD.length() % 10);
        sb.append(Build.BRAND.length() % 10);
        sb.append(Build.CPU_ABI.length() % 10);
        sb.append(Build.DEVICE.length() % 10);
        sb.append(Build.DISPLAY.length() % 10);
        sb.append(Build.HOST.length() % 10);
        sb.append(Build.ID.length() % 10);
        sb.append(Build.MANUFACTURER.length() % 10);
        sb.append(Build.MODEL.length() % 10);
        sb.append(Build.PRODUCT.length() % 10);
        sb.append(Build.TAGS.length() % 10);
        sb.append(Build.TYPE.length() % 10);
        sb.append(Build.USER.length() % 10);
        return sb.toString();
    }

    public String getAndroidId() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings.Secure.getString returns null when the value is absent. The empty string keeps
        // callers and getDeviceHash from seeing null.
        if (androidId == null) {
            androidId = "";
        }
        return androidId;
    }

    public String getWifiMacAddress() {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }

    public String getBluetoothAddress() {
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        // A device without Bluetooth has no default adapter.
        return bluetooth == null ? "" : bluetooth.getAddress();
    }

    /**
     * Hashes the plain concatenation of build info, Android ID and Wi-Fi MAC, so a change in any
     * of them changes the result.
     */
    public String getDeviceHash() {
        String buildInfo = getBuildInfo();
        String androidId = getAndroidId();
        String wifiMacAddress = getWifiMacAddress();

        String str = buildInfo + androidId + wifiMacAddress;
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        messageDigest.update(str.getBytes(), 0, str.length());
        byte[] digest = messageDigest.digest();

        String ret = new String();
        // Turns each digest byte into two hex digits. A signed byte of -1 becomes 255 and then
        // "ff", and 10 becomes "0a" with the padding zero. The 16 MD5 bytes give 32 characters,
        // upper-cased on return.
        for (int i = 0; i < digest.length; ++i) {
            int d = digest[i];
            if (d < 0) d += 256;
            if (d < 16) ret += "0";
            ret += Integer.toHexString(d);
        }
        return ret.toUpperCase();
    }

    /**
     * Returns "" when the permission is missing or the telephony service can't be fetched. It
     * returns null when the reflective call throws or the SDK level is below Lollipop, since
     * subscriberId then stays null.
     */
    public String getSubscriberId(int simType) {
        TelephonyManager telephonyManager;
        try {
            boolean permissionGranted = context.getPackageManager().checkPermission(android.Manifest.permission.READ_PHONE_STATE,
                    context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
            if (!permissionGranted) {
                return "";
            }

            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception e) {
            return "";
        }

        try {
            String subscriberId = null;

            Class<?> telephonyManagerClass = Class.forName("android.telephony.TelephonyManager");

            // Above Lollipop the int-argument overload is looked up, and on Lollipop itself the
            // long-argument one, each by reflection.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                Method getSubscriberIdMethod =
                        telephonyManagerClass.getMethod("getSubscriberId", int.class);
                 subscriberId = (String) getSubscriberIdMethod.invoke(telephonyManager, simType);

            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                Method getSubscriberIdMethod =
                        telephonyManagerClass.getMethod("getSubscriberId", long.class);
                 subscriberId = (String) getSubscriberIdMethod.invoke(telephonyManager, (long) simType);
            }

            return subscriberId;
        } catch (Exception e) {
            try {
                e.printStackTrace();
                return null;
            } catch (Exception exceptionCatchExp) {
                return "";
            }
        }
    }

    /**
     * Returns the cached value of the "ANDROID_AD_ID" preference when one is present. Otherwise it
     * starts a background fetch through AdvertisingIdFetcher and returns "" at once; a later call
     * sees the stored value after the fetch has committed it.
     */
    public String getAdvertisingId() {
        final SharedPreferences prefs = context.getSharedPreferences("funeng", Context.MODE_PRIVATE);
        String adId = prefs.getString("ANDROID_AD_ID", "");
        if (!TextUtils.isEmpty(adId)) {
            return adId;
        }

        // 首次没有缓存时在后台获取并保存，本次返回空
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String mGoogleAdId = AdvertisingIdFetcher.fetch(context.getApplicationContext());
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("ANDROID_AD_ID", mGoogleAdId);
                    editor.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The fetch still runs; the thread ends after it.
        executor.shutdown();

        return "";
    }



    /**
     * Yields "" when the permission is missing, when getDeviceId returns null or when any call
     * throws.
     */
    public String getImei() {
        String imei = "";

        try {
            boolean permissionGranted = context.getPackageManager().checkPermission(android.Manifest.permission.READ_PHONE_STATE,
                    context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
            if (!permissionGranted) {
                return "";
            }

            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = telephonyManager.getDeviceId();

            if (imei == null) {
                imei = "";
            }
        } catch (Exception e) {
        }

        return imei;
    }

}
