/*
 * Runs one blocking HTTP GET and reports the outcome either as a Handler message whose what is a
 * ResponseCode value or through an HttpCallback, depending on which constructor built it. execute
 * calls doRequest, which applies the stored headers, reads the body, parses it as JSON and sorts
 * the result into success (code 1000), business failure, HTTP error, timeout or other exception,
 * filling an HttpData each time. A timeout is retried once by recursion before it is reported.
 */
package com.talvotra.sdk.adlibrary;

import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class HttpGetTask {
    private static final String TAG = "com.talvotra.sdk.adlibrary.af";
    private Map<String, String> headers;
    String url;
    String requestId;
    /**
     * Counts extra attempts after a timeout: attempt 0 may retry once, and attempt 1 reports the
     * timeout.
     */
    int retryCount = 1;
    Handler handler;
    HttpClient.HttpCallback listener;
    /**
     * Handler-based variant; HttpClient uses the callback constructor, so on that path handler
     * stays null and only listener is notified.
     */
    public HttpGetTask(String url, Handler handler) {
        this.url = url;
        this.handler = handler;
    }
    public HttpGetTask(String url, HttpClient.HttpCallback listener) {
        this.url = url;
        this.listener = listener;
    }
    /**
     * Stores the map that applyHeaders later copies onto the connection, and returns this so calls
     * chain as in HttpClient.doGet.
     */
    public HttpGetTask setHeaders(Map<String, String> headers) {
        if (headers == null) {
            this.headers = new HashMap<>();
        }
        this.headers = headers;
        return this;
    }
    public HttpGetTask setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }
    /**
     * Starts at attempt 0 on the calling thread and blocks until a callback or message has been
     * sent.
     */
    public void execute() {
        HttpClient.logInfo(TAG, "开始请求");
        doRequest(url, handler, 0);
    }
    /**
     * Synchronized on this task; the retry calls this method again from the catch block, which
     * works because the lock is reentrant.
     */
    private synchronized void doRequest(String url, Handler handler, int count) {
        HttpURLConnection connection = null;
        HttpData httpData = new HttpData();
        InputStream is = null;
        try {
            long start = System.nanoTime();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            connection.setUseCaches(false);
            // Connect and read limits are 3000 ms each (READ_TIMEOUT); exceeding either throws
            // SocketTimeoutException, which is handled below.
            connection.setConnectTimeout(ApiConstants.READ_TIMEOUT);
            connection.setReadTimeout(ApiConstants.READ_TIMEOUT);
            connection.setDoInput(true);
            applyHeaders(connection);
            long took = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
            HttpClient.logDebug(TAG, "<-- method: [get] url=[" + url + "]  " + connection.getResponseCode() + " " + connection.getResponseMessage() + " (" + took + "ms）");
            HttpClient.logDebug(TAG, "xxxxxxxxxx=>"+connection.getResponseCode());
            // getResponseCode sends the request and waits for the status line, so timeouts and
            // network errors surface here.
            if (connection.getResponseCode() == ResponseCode.HTTP_OK) { //请求成功
                is = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                StringBuilder builder = new StringBuilder();
                String line = null;
                // readLine strips line breaks, so a multi-line body is joined into one line before
                // JSON parsing, which JSON tolerates.
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                JSONObject jsonObject = new JSONObject(builder.toString());
                // getInt and getString throw JSONException when code or message is missing; that
                // falls into the generic catch and is reported as -1.
                int resultCode = jsonObject.getInt(ApiConstants.KEY_CODE);
                String message = jsonObject.getString(ApiConstants.KEY_MESSAGE);
                if (ApiConstants.SUCCESS_CODE == resultCode) { //成功
                    HttpClient.logInfo(TAG, jsonObject.toString());
                    // The sign field is optional: if it is missing, the exception is printed and
                    // sign stays null.
                    try {
                        httpData.setSign(jsonObject.getString(ApiConstants.KEY_SIGN));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // On success, detail holds the HTTP reason phrase such as OK, and jsonStr
                    // holds the whole body for later parsing.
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
                    // Business failure: a reply with code 1001 yields onFailure(requestId, 1001,
                    // message from the server).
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
                // Any status other than 200, for example 404, is reported with the HTTP status as
                // the code and the reason phrase as the detail.
                httpData.setDetail(connection.getResponseMessage());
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
            // With retryCount 1, the first timeout (count 0) retries, and a timeout on the retry
            // (count 1) reports code -2 through onFailure.
            if (count >= retryCount) {
                HttpClient.logInfo(TAG, "请求超时" + e.getMessage());
                httpData.setDetail("请求超时,请稍稍检测网络后重试");
                httpData.setResponseCode(-2);
                if (handler != null) {
                    Message msg = new Message();
                    msg.obj = httpData;
                    msg.what = ResponseCode.TIMEOUT;
                    handler.sendMessage(msg);
                }
                if (listener != null) {
                    listener.onFailure(requestId, httpData.getResponseCode(), httpData.getDetail());
                }
                return;
            }
            count++;
            HttpClient.logDebug(TAG, "超时重试[" + count + "]");
            // The retry opens a new connection; this call's finally block still runs afterward and
            // disconnects the first connection.
            doRequest(url, handler, count);
        } catch (final Exception e) {
            e.printStackTrace();
            HttpClient.logDebug(TAG, "Network exception, please try again later:" + e.getMessage());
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
                listener.onFailure(requestId, httpData.getResponseCode(), httpData.getDetail());
            }
        } finally {
            // Both are null-checked because a failure can happen before either is assigned.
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
     * Writes Connection and Charset into the stored map itself, overriding any keys of the same
     * name, then copies every entry onto the request.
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
