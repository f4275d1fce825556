package com.talvotra.sdk.adlibrary;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Makes request params form-safe: HttpPostTask joins them as k=v&... as they are, while values
 * carry JSON (event, data). Each value is URL-encoded as UTF-8, a null one sent as "". Returns a
 * new mutable map, as HttpClient.post adds requestId to it.
 */
public class ParamEncoder {

    public static Map<String, String> encode(Map<String, String> params) {
        Map<String, String> encoded = new HashMap<>();
        if (params == null) {
            return encoded;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            try {
                String value = entry.getValue() == null ? "" : entry.getValue();
                encoded.put(entry.getKey(), URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return encoded;
    }
}
