/*
 * getSignWithParams walks the sorted parameters once and builds the signing text and the query
 * side by side. encode and md5 each turn an exception that cannot occur for UTF-8 or MD5 into an
 * IllegalStateException.
 */
package com.dorverel.mygame.dy;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 参数签名: returns the query string of the params (sorted by name, values URL-encoded) followed by
 * sign = MD5 (lower-case hex) of "name=value&...&key=" + key over the raw values.
 */
public class SignUtil {

    public static String getSignWithParams(Map<String, String> params, String key) {
        StringBuilder plain = new StringBuilder();
        StringBuilder query = new StringBuilder();
        // The TreeMap copy sorts by natural String key order and leaves the caller's map as it
        // was; a null key would throw here.
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            // Example: {b: "x y", a: null} gives the query "a=&b=x+y&sign=…", while the signed
            // text is "a=&b=x y&key=K".
            String value = e.getValue() == null ? "" : e.getValue();
            plain.append(e.getKey()).append('=').append(value).append('&');
            query.append(e.getKey()).append('=').append(encode(value)).append('&');
        }
        plain.append("key=").append(key);
        return query.append("sign=").append(md5(plain.toString())).toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // A negative byte still prints as two hex digits, so the hash is always 32
                // characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
