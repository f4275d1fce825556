/*
 * Turns a JSON reply's data field into objects or bytes: plain text goes straight to
 * JsonUtils.fromJson, while Base64 text is trimmed and decoded first. One lazily created instance
 * is shared, and decodeSignedData leaves the last sign it read there for getSign.
 */
package com.talvotra.sdk.adlibrary;

import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {
    private static final String TAG = "com.talvotra.sdk.adlibrary.ad";
    private static ResponseParser instance = null;
    private String payload;
    private int errorCode;
    private String sign;
    public static ResponseParser getInstance() {
        if (instance == null) {
            instance = new ResponseParser();
        }
        return instance;
    }
    private ResponseParser() {
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public <T> T parseResponse(String jsonString, Class<T> dataClass) throws JSONException {
        JSONObject map = new JSONObject(jsonString);
        HttpClient.logDebug(TAG, map.toString());
        // Throws JSONException if the reply has no data field; otherwise the string is handed to
        // JsonUtils.fromJson unchanged.
        return JsonUtils.fromJson(map.getString("data"), dataClass);
    }

    public <T> T parseBase64Response(String jsonString, Class<T> dataClass) throws JSONException {
        JSONObject map = new JSONObject(jsonString);
        HttpClient.logDebug(TAG, map.toString());
        String sourceStr = map.getString("data");
        // Data longer than 28 characters loses the 8 characters at positions 20 to 27 before
        // decoding, so a 40-character value becomes 32 characters; shorter values are decoded
        // unchanged.
        if (!TextUtils.isEmpty(sourceStr) && sourceStr.length() > 28) {
            sourceStr = sourceStr.substring(0, 20) + sourceStr.substring(28);
        }
        return JsonUtils.fromJson(new String(Base64.decode(sourceStr.getBytes(), Base64.DEFAULT)), dataClass);
    }

    public byte[] decodeSignedData(String jsonString) throws JSONException {
        JSONObject map = new JSONObject(jsonString);
        // Stored on the shared instance, so a later call overwrites it; a missing sign throws
        // JSONException before data is read.
        setSign(map.getString("sign"));
        String sourceStr = map.getString("data");
        HttpClient.logDebug(TAG, "sourceStr=>" + sourceStr);
        // Drops the first 10 characters; data shorter than 10 characters throws
        // StringIndexOutOfBoundsException.
        String substr = sourceStr.substring(10);
        HttpClient.logDebug(TAG, "substr:=>" + substr);
        return Base64.decode(substr, Base64.DEFAULT);
    }
}
