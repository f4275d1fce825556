package com.dorverel.mygame.dy;

import android.content.Context;

import com.dorverel.mygame.MyApplication;
import com.talvotra.sdk.adlibrary.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备标识: {"imei", "androidid", "oaid"} as JSON text, from the SDK's DeviceInfo and the OAID that
 * MiitHelper stored (SPManager "oaid", else MyApplication.oaid). Missing ones are "".
 */
public class DeviceIdUtils {

    public static String getDeviceIds(Context context) {
        DeviceInfo info = new DeviceInfo(context);
        JSONObject ids = new JSONObject();
        try {
            ids.put("imei", info.getImei());
            ids.put("androidid", info.getAndroidId());
            ids.put("oaid", SPManager.getValue("oaid", MyApplication.oaid == null ? "" : MyApplication.oaid));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return ids.toString();
    }
}
