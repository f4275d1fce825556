/*
 * Runs one blocking HTTP POST whose body is the params map as form text, and reports through a
 * Handler message or an HttpCallback in the same way as HttpGetTask. doRequest builds the body
 * first, writes it after all headers are set, and sorts the reply the same way: JSON code 1000 is
 * success, another code is a business failure, and a non-200 status is an HTTP error. One timeout
 * is retried; the final timeout and any other exception are delivered through onTimeout with codes
 * -2 and -1.
 */
package com.talvotra.sdk.adlibrary;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class HttpPostTask {
    private static final String TAG = "com.talvotra.sdk.adlibrary.ag";
    private Map<String, String> headers;
    String url;
    Map<String, String> params;
    int retryCount = 1;
    String requestId;
    Handler handler;
    HttpClient.HttpCallback listener;
    /**
     * Handler-based variant; with this constructor listener stays null, so only Handler messages
     * are sent.
     */
    public HttpPostTask(String url, Map<String, String> params, Handler handler) {
        this.url = url;
        this.params = params;
        this.handler = handler;
    }
    public HttpPostTask(String url, Map<String, String> params, HttpClient.HttpCallback listener) {
        this.url = url;
        this.params = params;
        this.listener = listener;
    }
    public HttpPostTask setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }
    /**
     * A null map is replaced with an empty one, so applyHeaders still adds its two fixed headers.
     */
    public HttpPostTask setHeaders(Map<String, String> headers) {
        if (headers == null) {
            this.headers = new HashMap<>();
        } else {
            this.headers = headers;
        }
        return this;
    }
    public void execute() {
        HttpClient.logInfo(TAG, "开始请求");
        doRequest(url, params, handler, 0);
    }
    /**
     * Synchronized on this task, so the recursive retry re-enters the same lock; url and params
     * are passed unchanged to each attempt.
     */
    private synchronized void doRequest(String url, final Map<String, String> params, Handler handler, int count) {
        HttpURLConnection connection = null;
        HttpData httpData = new HttpData();
        InputStream is = null;
        // The body is built outside the try, so an exception from buildQueryString, such as one
        // caused by a null params map, leaves execute without any callback.
        StringBuffer buffer = buildQueryString(params);
        // String.getBytes() with no argument encodes in the platform default charset.
        byte[] dataByte = buffer.toString().getBytes();
        try {
            long startNs = System.nanoTime();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            // Unlike the GET task, this leaves caching enabled.
            connection.setUseCaches(true);
            connection.setConnectTimeout(ApiConstants.READ_TIMEOUT);
            connection.setReadTimeout(ApiConstants.READ_TIMEOUT);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            // Set before applyHeaders, so a Content-Type entry in the header map would replace
            // this value.
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            applyHeaders(connection);
            // Writing the body must come after all setRequestProperty calls, because opening the
            // output stream connects, and request properties can't be changed after that.
            connection.getOutputStream().write(dataByte);
            long tooks = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
            HttpClient.logDebug(TAG, "<-- method: [post] url=[" + url + "]  " + connection.getResponseCode() + " " + connection.getResponseMessage() + " (" + tooks + "ms）");
            // getResponseCode completes the exchange and waits for the status line, so read
            // timeouts surface here.
            if (connection.getResponseCode() == ResponseCode.HTTP_OK) { //请求成功
                is = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                StringBuilder builder = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                JSONObject jsonObject = new JSONObject(builder.toString());
                int resultCode = jsonObject.getInt(ApiConstants.KEY_CODE);
                String message = jsonObject.getString(ApiConstants.KEY_MESSAGE);
                if (ApiConstants.SUCCESS_CODE == resultCode) { //成功
                    HttpClient.logInfo(TAG, jsonObject.toString());
                    // KEY_SIGN is the non-empty constant "sign", so this check passes; a reply
                    // without a sign is skipped silently, and sign stays null.
                    if (!TextUtils.isEmpty(ApiConstants.KEY_SIGN)) {
                        try {
                            httpData.setSign(jsonObject.getString(ApiConstants.KEY_SIGN));
                        } catch (Exception e) {
                        }
                    }
                    // On success, detail is the HTTP reason phrase and jsonStr is the joined body.
                    httpData.setDetail(connection.getResponseMessage());
                    httpData.setResponseCode(resultCode);
                    httpData.setJsonStr(builder.toString());
                    if (handler != null) {
                        Message msg = new Message();
                        msg.obj = httpData;
                        msg.what = ResponseCode.HTTP_OK;
                        handler.sendMessage(msg);
                    }
                    if (listener != null) {
                        listener.onSuccess(requestId, httpData);
                    }
                    return;
                } else {
                    // Business failure: the server's code and message go to onFailure; for
                    // example, code 1001 is passed through as 1001.
                    httpData.setDetail(message);
                    httpData.setResponseCode(resultCode);
                    httpData.setJsonStr("");
                    if (handler != null) {
                        Message msg = new Message();
                        msg.obj = httpData;
                        msg.what = ResponseCode.BUSINESS_FAILURE;
                        handler.sendMessage(msg);
                    }
                    if (listener != null) {
                        listener.onFailure(requestId, httpData.getResponseCode(), httpData.getDetail());
                    }
                    return;
                }
            } else {
                // For a status such as 500, detail puts the code and reason phrase inside a fixed
                // message, and responseCode is 500.
                httpData.setDetail("服务开了个小差,请稍后重试![code:" + connection.getResponseCode() + ", message:" + connection.getResponseMessage() + "] ");
                httpData.setResponseCode(connection.getResponseCode());
                httpData.setJsonStr("");
                if (handler != null) {
                    Message msg = new Message();
                    msg.obj = httpData;
                    msg.what = ResponseCode.NETWORK_ERROR;
                    handler.sendMessage(msg);
                }
                if (listener != null) {
                    listener.onFailure(requestId, httpData.getResponseCode(), httpData.getDetail());
                }
                return;
            }
        } catch (SocketTimeoutException e) {
            // The first timeout (count 0) retries with count 1, and a second timeout reports -2
            // through onTimeout.
            if (count >= retryCount) {
                HttpClient.logInfo(TAG, "请求超时[" + count + "]" + e.getMessage());
                httpData.setDetail("请求超时,请检测网络后重试");
                httpData.setResponseCode(-2);
                if (handler != null) {
                    Message msg = new Message();
                    msg.obj = httpData;
                    msg.what = ResponseCode.TIMEOUT;
                    handler.sendMessage(msg);
                }
                if (listener != null) {
                    listener.onTimeout(requestId, httpData.getResponseCode(), httpData.getDetail());
                }
                return;
            }
            count++;
            HttpClient.logInfo(TAG, "超时重试[" + count + "]");
            // Each retry rebuilds the body from params and opens a new connection; the outer
            // finally block runs only after it returns.
            doRequest(url, params, handler, count);
        } catch (final Exception e) {
            e.printStackTrace();
            HttpClient.logDebug(TAG, "Network exception, please try again later: " + e.getMessage());
            httpData.setDetail("网络异常,请稍后重试");
            httpData.setResponseCode(-1);
            httpData.setJsonStr("");
            if (handler != null) {
                Message msg = new Message();
                msg.obj = httpData;
                msg.what = ResponseCode.NETWORK_ERROR;
                handler.sendMessage(msg);
            }
            if (listener != null) {
                listener.onTimeout(requestId, httpData.getResponseCode(), httpData.getDetail());
            }
        } finally {
            // Connection and stream are released on every path, including after a retry returns.
            if (connection != null) {
                connection.disconnect();
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Joins entries as key=value with & between them and no URL encoding, so {a=1, b=x y} gives
     * a=1&b=x y in the map's iteration order; an empty map gives an empty body.
     */
    private StringBuffer buildQueryString(Map<String, String> params) {
        StringBuffer sbf = new StringBuffer();
        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> next = it.next();
            String name = next.getKey();
            String value = next.getValue();
            sbf.append(name);
            sbf.append('=');
            sbf.append(value);
            if (it.hasNext()) {
                sbf.append('&');
            }
        }
        return sbf;
    }
    /**
     * Writes Connection and Charset into the stored map itself, then copies all entries onto the
     * request.
     */
    private void applyHeaders(HttpURLConnection connection) {
        if (connection != null && headers != null) {
            headers.put("Connection", "Keep-Alive");
            headers.put("Charset", "UTF-8");
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
    }
}
