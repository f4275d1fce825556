/*
 * Receives one request outcome; ApiRequest sends parsed objects, decoded bytes, errors, and
 * timeouts (through onFailure) here.
 */
package com.talvotra.sdk.adlibrary;

public interface ResponseCallback<T> {
    void onSuccess(String url, T response, String sign);
    void onSuccessBytes(String url, byte[] response, String sign);
    void onError(String url, int code, String msg);
    void onFailure(String url, int code, String msg);
}
