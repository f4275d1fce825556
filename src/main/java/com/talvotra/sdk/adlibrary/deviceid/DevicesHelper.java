package com.talvotra.sdk.adlibrary.deviceid;

import android.content.Context;
import android.text.TextUtils;

import com.talvotra.sdk.adlibrary.DeviceInfo;

import java.util.UUID;

/**
 * The device id sent as Device-Id / Oaid-Id and the Wi-Fi MAC sent as mac.
 */
public class DevicesHelper {

    /**
     * The device's stable hash (build, Android id, MAC); "" when the device gives nothing to hash.
     */
    public String getId(Context context) {
        try {
            DeviceInfo info = new DeviceInfo(context);
            if (TextUtils.isEmpty(info.getAndroidId()) && TextUtils.isEmpty(info.getWifiMacAddress())) {
                return "";
            }
            return info.getDeviceHash();
        } catch (RuntimeException e) {
            return "";
        }
    }

    public String createUuId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public String getWLANMAC(Context context) {
        try {
            String mac = new DeviceInfo(context).getWifiMacAddress();
            return mac == null ? "" : mac;
        } catch (RuntimeException e) {
            return "";
        }
    }
}
