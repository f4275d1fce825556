/*
 * Parses a JSON string into an instance of the given class using fastjson.
 */
package com.talvotra.sdk.adlibrary;

import com.alibaba.fastjson.JSON;

public class JsonUtils {

    public static <T> T fromJson(String str, Class<T> cls) {
        return JSON.parseObject(str, cls);
    }
}
