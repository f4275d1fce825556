/*
 * Shared network settings: 3000 ms timeouts, the success code 1000, and the JSON field names the
 * HTTP tasks read.
 */
package com.talvotra.sdk.adlibrary;

public interface ApiConstants {
    int CONNECT_TIMEOUT = 3 * 1000;
    int READ_TIMEOUT = 3 * 1000;
    int RETRY_COUNT = 1;
    boolean ENABLE_CACHE = false;
    int SUCCESS_CODE = 1000;
    String KEY_CODE = "code";
    String KEY_MESSAGE = "message";
    String KEY_DATA = "data";
    String KEY_SIGN = "sign";
}
