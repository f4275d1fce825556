/*
 * Starts network calls: get and post give each request a 32-character id and hand the work to a
 * cached thread pool, so the caller does not wait for the I/O. On the worker thread, doGet or
 * doPost fetches headers from ApiRequest.buildHeaders and runs a new HttpGetTask or HttpPostTask,
 * which reports back through the HttpCallback passed in. One shared instance comes from
 * getInstance, and the two log methods have empty bodies, so their calls print nothing.
 */
package com.talvotra.sdk.adlibrary;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpClient<T> {
    private static final String TAG = "HttpClient";
    /**
     * A cached pool creates threads as needed and reuses idle ones, so concurrent requests run in
     * parallel instead of queueing.
     */
    private ExecutorService executor= Executors.newCachedThreadPool();
    private static HttpClient instance = null;
    private HttpCallback callback;
    /**
     * These methods run on the executor's worker thread, not the caller's thread, and the tasks
     * pass the request id as the first argument.
     */
    public interface HttpCallback{
        void onSuccess(String url, HttpData data);
        void onFailure(String url, int code, String msg);
        void onNetworkError(String url, int code, String msg);
        void onTimeout(String url, int code, String msg);
    }
    /**
     * Creates the instance lazily on the first call and returns that same object afterward.
     */
    public static HttpClient getInstance(){
        if (instance==null){
            instance = new HttpClient();
        }
        return instance;
    }
    public void get(String url, HttpCallback callback){
        logDebug("请求url[get]", url);
        logDebug("HttpClient",String.format("请求[get] url=>%s", url));
        this.callback = callback;
        // Removing the dashes turns the 36-character UUID text into 32 hex characters; for GET the
        // id goes only to the callback, not into the URL.
        String requestId = UUID.randomUUID().toString().replace("-", "");
        executor.execute(()->{
            doGet(url, callback, requestId);
        });
    }

    private static void doGet(String url, HttpCallback callback, String requestId) {
        Map<String,String> headers = ApiRequest.buildHeaders();
        HttpGetTask getTask = new HttpGetTask(url, callback);
        getTask.setHeaders(headers).setRequestId(requestId).execute();
    }
    public void post(String url, Map<String, String> params, HttpCallback callback){
        logDebug("HttpClient",String.format("请求[post] url=>%s , param=>%s", url, String.valueOf(params)));
        // A null map becomes an empty one, so HttpPostTask.buildQueryString always has a map to
        // iterate.
        if (params==null){
            params = new HashMap();
        }
        String requestId = UUID.randomUUID().toString().replace("-","");
        // The id is also sent as a form field, and when the caller passed a map, the entry is
        // added to that same map.
        params.put("requestId", requestId);
        this.callback = callback;
        // Copied to an effectively final local because params was reassigned above, and a lambda
        // may capture only effectively final variables.
        Map finalParams = params;
        executor.execute(()->{
            doPost(url, finalParams, callback, requestId);
        });
    }

    private static void doPost(String url, Map params, HttpCallback callback, String requestId) {
        Map<String,String> headers = ApiRequest.buildHeaders();
        HttpPostTask postTask = new HttpPostTask(url, params, callback);
        postTask.setHeaders(headers).setRequestId(requestId).execute();
    }

    /**
     * Builds up to two indented lines of the form Class.method (File:line) for the frames around
     * the first caller outside HttpClient, outermost first; with position 5 it prints frame 7,
     * then frame 6 one indent deeper. Any exception is logged and yields an empty string.
     */
    private static String buildCallerTrace() {
        try {
            int remainLines = 2;
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            int position = findCallerIndex(stackTrace);
            // Near the end of the stack fewer frames remain, so the count is cut to the frames
            // after position; for example, 6 frames with position 5 give 0 lines.
            if (position + 2 > stackTrace.length) {
                remainLines = stackTrace.length - position - 1;
            }
            StringBuilder sb = new StringBuilder();
            String tab = "    ";
            for (int i = remainLines; i > 0; i--) {
                int stackIndex = i + position;
                if (stackIndex < stackTrace.length) {
                    sb.append("\n");
                    sb.append(tab);
                    sb.append(stripPackage(stackTrace[stackIndex].getClassName()));
                    sb.append(".");
                    sb.append(stackTrace[stackIndex].getMethodName());
                    sb.append(" ");
                    sb.append("(");
                    sb.append(stackTrace[stackIndex].getFileName());
                    sb.append(":");
                    sb.append(stackTrace[stackIndex].getLineNumber());
                    sb.append(")");
                    tab += "    ";
                }
            }
            return sb.toString();
        } catch (Exception e) {
            Log.w("com.fn.sdk", e);
            return "";
        }
    }
    /**
     * Skips the first three frames, finds the first frame whose class is not HttpClient and
     * returns the index just before it, or -1 when every later frame belongs to HttpClient.
     */
    private static int findCallerIndex(StackTraceElement[] stackTrace) {
        int position = -1;
        for (int i = 3; i < stackTrace.length; i++) {
            String name = stackTrace[i].getClassName();
            if (!name.equals(HttpClient.class.getName())) {
                position = i - 1;
                break;
            }
        }
        return position;
    }
    /**
     * Keeps the text after the last dot, so a.b.Foo becomes Foo; a name without dots comes back
     * whole because lastIndexOf returns -1.
     */
    private static String stripPackage(String className) {
        return className.substring(className.lastIndexOf(".") + 1);
    }
    public static void logDebug(String tag, String text) {
    }
    public static void logInfo(String tag, String text) {
    }

}
