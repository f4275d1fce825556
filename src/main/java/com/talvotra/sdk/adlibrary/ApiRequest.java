/*
 * Routes HTTP requests through the HttpClient singleton and turns each HttpClient outcome into a
 * ResponseCallback call. Failures and network errors go to onError and timeouts go to onFailure. A
 * success goes either to onSuccessBytes with decoded bytes or to onSuccess with an object parsed
 * by ResponseParser. The class to parse into comes from the callback's own generic type argument,
 * read by reflection in getTypeArgument and resolveTypeArgument. buildHeaders separately gathers
 * device, app and location values from AdConfig and LocationConfig into a map, passing the app
 * name through escapeUnicode.
 */
package com.talvotra.sdk.adlibrary;

import com.talvotra.sdk.adlibrary.location.LocationConfig;
import com.talvotra.sdk.adlibrary.location.LocationData;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 公共的http请求框架的封装类
 */
public class ApiRequest {
    /**
     * Passes url to HttpClient's get. On success the body is decoded to bytes when
     * AdConfig.DataBindBytes is "1" or the requested url contains "/v5/"; otherwise it is parsed
     * with parseResponse into the callback's type argument. A null callback turns every outcome
     * into a no-op.
     */
    public static <T> void get(String url, final ResponseCallback<T> callback) {
        HttpClient.getInstance().get(url, new HttpClient.HttpCallback() {
            @Override
            public void onFailure(String url, int code, String msg) {
                if (callback != null) {
                    callback.onError(url, code, msg);
                }
            }

            @Override
            public void onNetworkError(String url, int code, String msg) {
                if (callback != null) {
                    callback.onError(url, code, msg);
                }
            }

            @Override
            public void onTimeout(String url, int code, String msg) {
                if (callback != null) {
                    callback.onFailure(url, code, msg);
                }
            }

            @Override
            public void onSuccess(String responseUrl, HttpData httpData) {
                try {
                    if (callback != null) {
                        //解析出对应的对象和数据。
                        ResponseParser responseParser = ResponseParser.getInstance();
                        //是否返回二进制数据方式
                        String isBindBytes = AdConfig.DataBindBytes;
                        // AdConfig.DataBindBytes must be non-null here. Only the exact string "1"
                        // selects the byte path regardless of the url.
                        if (isBindBytes.equals("1")) {
                            byte[] mBytes = responseParser.decodeSignedData(httpData.getJsonStr());
                            callback.onSuccessBytes(responseUrl, mBytes, httpData.getSign());
                        } else {
                            // url here is the outer request URL, because this onSuccess names its
                            // own parameter responseUrl. So a request to a path containing "/v5/"
                            // gets bytes even when DataBindBytes is not "1".
                            if (url.contains("/v5/")) {
                                byte[] mBytes = responseParser.decodeSignedData(httpData.getJsonStr());
                                callback.onSuccessBytes(responseUrl, mBytes, httpData.getSign());
                            } else {
                                // Requires the callback's class to implement ResponseCallback<X>
                                // directly as its first generic interface, as an anonymous new
                                // ResponseCallback<Ad>() {...} does; X then resolves to Ad.class.
                                // The cast to T below is unchecked.
                                Class<?> clazz = ApiRequest.getTypeArgument(callback, 0);
                                T responseObject = (T) responseParser.parseResponse(httpData.getJsonStr(), clazz);
                                callback.onSuccess(responseUrl, responseObject, httpData.getSign());
                            }
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    if (callback != null) {
                        callback.onError(responseUrl, -1, e1.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Same routing as get, but dataMap is sent through HttpClient's post, and the non-byte case is
     * parsed with parseBase64Response instead of parseResponse.
     */
    public static <T> void getWithParams(String url, Map<String, String> dataMap, final ResponseCallback<T> callback) {
        HttpClient.getInstance().post(url, dataMap, new HttpClient.HttpCallback() {
            @Override
            public void onFailure(String url, int code, String msg) {
                if (callback != null) {
                    callback.onError(url, code, msg);
                }
            }

            @Override
            public void onNetworkError(String url, int code, String msg) {
                if (callback != null) {
                    callback.onError(url, code, msg);
                }
            }

            @Override
            public void onTimeout(String url, int code, String msg) {
                if (callback != null) {
                    callback.onFailure(url, code, msg);
                }
            }

            @Override
            public void onSuccess(String responseUrl, HttpData httpData) {
                try {
                    if (callback != null) {
                        ResponseParser responseParser = ResponseParser.getInstance();
                        //是否返回二进制数据方式
                        String isBindBytes = AdConfig.DataBindBytes;
                        if (isBindBytes.equals("1")) {
                            byte[] mBytes = responseParser.decodeSignedData(httpData.getJsonStr());
                            callback.onSuccessBytes(responseUrl, mBytes, httpData.getSign());
                        } else {
                            if (url.contains("/v5/")) {
                                byte[] mBytes = responseParser.decodeSignedData(httpData.getJsonStr());
                                callback.onSuccessBytes(responseUrl, mBytes, httpData.getSign());
                            } else {
                                Class<?> clazz = ApiRequest.getTypeArgument(callback, 0);
                                T responseObject = (T) responseParser.parseBase64Response(httpData.getJsonStr(), clazz);
                                callback.onSuccess(responseUrl, responseObject, httpData.getSign());
                            }
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    if (callback != null) {
                        callback.onError(responseUrl, -1, e1.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Posts dataMap and always parses with parseResponse; there is no byte path, so DataBindBytes
     * and "/v5/" play no part. The onSuccess parameter url shadows the request URL, so both
     * onSuccess and onError receive the URL that HttpClient reports.
     */
    public static <T> void getTyped(String url, Map<String, String> dataMap, final ResponseCallback<T> callback) {
        HttpClient.getInstance().post(url, dataMap, new HttpClient.HttpCallback() {
            @Override
            public void onFailure(String url, int code, String msg) {
                if (callback != null) {
                    callback.onError(url, code, msg);
                }
            }

            @Override
            public void onNetworkError(String url, int code, String msg) {
                if (callback != null) {
                    callback.onError(url, code, msg);
                }
            }

            @Override
            public void onTimeout(String url, int code, String msg) {
                if (callback != null) {
                    callback.onFailure(url, code, msg);
                }
            }

            @Override
            public void onSuccess(String url, HttpData httpData) {
                try {
                    if (callback != null) {
                        ResponseParser responseParser = ResponseParser.getInstance();
                        Class<?> clazz = ApiRequest.getTypeArgument(callback, 0);
                        T responseObject = (T) responseParser.parseResponse(httpData.getJsonStr(), clazz);
                        callback.onSuccess(url, responseObject, httpData.getSign());
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    if (callback != null) {
                        callback.onError(url, -1, e1.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Like getTyped, but the body is parsed with parseBase64Response.
     */
    public static <T> void postWithParams(String url, Map<String, String> dataMap, final ResponseCallback<T> callback) {
        HttpClient.getInstance().post(url, dataMap, new HttpClient.HttpCallback() {
            @Override
            public void onFailure(String url, int code, String msg) {
                if (callback != null) {
                    callback.onError(url, code, msg);
                }
            }

            @Override
            public void onNetworkError(String url, int code, String msg) {
                if (callback != null) {
                    callback.onError(url, code, msg);
                }
            }

            @Override
            public void onTimeout(String url, int code, String msg) {
                if (callback != null) {
                    callback.onFailure(url, code, msg);
                }
            }

            @Override
            public void onSuccess(String url, HttpData httpData) {
                try {
                    if (callback != null) {
                        ResponseParser responseParser = ResponseParser.getInstance();
                        Class<?> clazz = ApiRequest.getTypeArgument(callback, 0);
                        T responseObject = (T) responseParser.parseBase64Response(httpData.getJsonStr(), clazz);
                        callback.onSuccess(url, responseObject, httpData.getSign());
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    if (callback != null) {
                        callback.onError(url, -1, e1.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Returns a new map of name/value pairs built from AdConfig.deviceInfo, the client IP and the
     * current location; if deviceInfo is null the map is empty. Values come straight from the
     * getters, so a getter that returns null leaves a null value in the HashMap. App-Name is the
     * exception: its value must be non-null, because escapeUnicode reads its length.
     */
    public static Map<String, String> buildHeaders() {
        Map<String, String> mMap = new HashMap<>();
        if (AdConfig.deviceInfo != null) {
            mMap.put("App-Name", escapeUnicode(AdConfig.deviceInfo.getAppName()));
            mMap.put("App-Package", AdConfig.deviceInfo.getPackageName());
            mMap.put("App-Version", AdConfig.deviceInfo.getAppVersion());
            mMap.put("App-Version-Code", AdConfig.deviceInfo.getAppVersionCode());
            mMap.put("M-Brand", AdConfig.deviceInfo.getBrand());
            mMap.put("M-Model", AdConfig.deviceInfo.getModel());
            mMap.put("System-Version", AdConfig.deviceInfo.getSystemVersion());
            mMap.put("Device-Id", AdConfig.deviceInfo.getDeviceId());
            mMap.put("Sdk-Version", AdConfig.deviceInfo.getSdkVersion());
            mMap.put("Imei-Id", AdConfig.deviceInfo.getImei());
            // Oaid-Id carries the same getDeviceId value as Device-Id.
            mMap.put("Oaid-Id", AdConfig.deviceInfo.getDeviceId());
            mMap.put("Brand-Identifier", AdConfig.deviceInfo.getBrandIdentifier());
            mMap.put("Data-Bind-Bytes", AdConfig.DataBindBytes);
            mMap.put("System-Kernel-Version", AdConfig.deviceInfo.getKernelVersion());
            mMap.put("os", "android");
            // Ad-Id is always sent as an empty string.
            mMap.put("Ad-Id", "");
            mMap.put("mac", AdConfig.deviceInfo.getMac());
            mMap.put("Client-Ip", DeviceUtils.getClientIp(AdConfig.config().getApplicationContext()));
            // Without a location both coordinates are empty strings; otherwise each is its
            // String.valueOf text.
            LocationData locationData = LocationConfig.getInstance().getLocation();
            mMap.put("Point-Lng", locationData != null ? String.valueOf(locationData.getLongitude()) : "");
            mMap.put("Point-Lat", locationData != null ? String.valueOf(locationData.getLatitude()) : "");
        }
        return mMap;
    }

    /*
     *利用Java原生的类实现Unicode编码的转换
     */
    private static String escapeUnicode(String input) {
        // Keeps printable ASCII (codes 32 to 126) as is and writes every other UTF-16 unit as a
        // backslash, a u and four lowercase hex digits. For example é (0xE9) becomes
        // backslash-u00e9, a newline (10) becomes backslash-u000a, and each half of a surrogate
        // pair is escaped separately.
        StringBuffer unicode = new StringBuffer();
        for (int i = 0, len = input.length(); i < len; i++) {
            char c = input.charAt(i);
            if (c > 31 && c < 127) {
                unicode.append(c);
            } else {
                unicode.append(String.format("\\u%04x", (int) c));
            }
        }
        return unicode.toString();
    }

    /**
     * index is used twice: to pick the class's directly declared generic interface and to pick
     * that interface's type argument. With index 0 and new ResponseCallback<Ad>(){...}, it reads
     * ResponseCallback<Ad> and returns Ad.class. A lambda, or a class implementing the interface
     * raw, throws ClassCastException. A class that only inherits the interface from a superclass
     * has no direct interfaces and throws ArrayIndexOutOfBoundsException.
     */
    public static Class<?> getTypeArgument(Object object, int index) {
        Type t = ((ParameterizedType) object.getClass().getGenericInterfaces()[index]).getActualTypeArguments()[index];
        return ApiRequest.resolveTypeArgument(t, index);
    }

    /**
     * Unwraps nested generics at the same index. For ResponseCallback<List<Ad>>, the argument
     * List<Ad> recurses to Ad and returns Ad.class, never List.class. Type variables and wildcards
     * end in IllegalArgumentException.
     */
    private static Class<?> resolveTypeArgument(Type type, int index) {
        if (type instanceof Class) {
            return (Class<?>) type;
        } else if (type instanceof ParameterizedType) {
            return resolveTypeArgument(((ParameterizedType) type).getActualTypeArguments()[index], index);
        } else {
            String className = type == null ? "null" : type.getClass().getName();
            throw new IllegalArgumentException("Expected a Class, ParameterizedType, but <" + type + "> is of type " + className);
        }
    }
}
