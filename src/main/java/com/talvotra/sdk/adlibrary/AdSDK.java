/*
 * Static entry points for the SDK. initAdSDK starts the location lookup, keeps the config and runs
 * its init and loader steps. initIpSDK gets a code, from the ipSdkInit field or from IpSdkLoader's
 * callback, and passes it with the activity to com.sdk.ip.IpUtil. initJsSDK hands a URL and script
 * content to com.fnmobi.jssdk.InitLoadJsEvent. Both external classes are reached only by
 * reflection, so their absence is only printed, not thrown.
 */
package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talvotra.sdk.adlibrary.api.initsdk.InitAdListener;
import com.talvotra.sdk.adlibrary.location.LocationConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AdSDK {

    private static final String TAG = "com.talvotra.sdk.adlibrary.AdSDK";
    public static AdConfig adConfig;
    public static boolean state = true;//个性化推送

    private AdSDK() {

    }

    public static void initAdSDK(Context context, AdConfig config) {
        // The location lookup runs before the null check, so it starts even when config is null.
        LocationConfig.getInstance().buildContext(context).getLocation();
        if (config == null) {
            LogUtils.error(new SdkError(EventCode.EVENT_101, "init error config null"), true);
            return;
        }
        adConfig = config;
        // init runs first so that an empty app id clears the flag before loader checks it.
        adConfig.init().loader(context);
    }

    public static void setPersonalizedState(boolean temp) {
        state = temp;
    }

    /**
     * Private and only read in this class; while it is empty, initIpSDK goes through IpSdkLoader.
     */
    private static String ipSdkInit = "";

    public static void initIpSDK(final Activity activity) {
        if (!TextUtils.isEmpty(ipSdkInit)) {
            Log.d("sdk", ipSdkInit);
            startIpSdk(activity, ipSdkInit);
        } else {
            IpSdkLoader.getInstance().load(activity, new InitAdListener() {
                @Override
                public void sucess() {

                }

                @Override
                public void ipSdk(final String imeiCode) {
                    // Only a non-empty code with a non-null activity is used. runOnUiThread makes
                    // startIpSdk run on the main thread, whichever thread delivers the callback.
                    if (!TextUtils.isEmpty(imeiCode) && activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.d("sdk", imeiCode);
                                startIpSdk(activity, imeiCode);

                            }
                        });


                    }

                }

                @Override
                public void onError(int code, String msg) {

                }

                @Override
                public void initTimeTask() {

                }
            });
        }
    }

    private static void startIpSdk(Activity activity, String imei) {
        try {
            // getInstance is static, so it is invoked with a null receiver. init is then invoked
            // on the returned instance.
            Object ipUtilInstance = getStaticMethod("com.sdk.ip.IpUtil", "getInstance").invoke(null);
            getStaticMethod("com.sdk.ip.IpUtil", "init", Activity.class, String.class).invoke(ipUtilInstance, activity, imei);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
    }

    /**
     * getMethod returns any public method, static or not, including inherited ones. A missing
     * class gives ClassNotFoundException, and a wrong signature gives NoSuchMethodException.
     */
    private static Method getStaticMethod(String className, String method, Class<?>... parameterTypes) throws ClassNotFoundException, NoSuchMethodException {
        Class<?> clazz = Class.forName(className);
        return clazz.getMethod(method, parameterTypes);
    }

    public static void initJsSDK(Context context, String jsUrl, String jsContent) {
        try {
            // Follows the same pattern as startIpSdk: the singleton comes from a static
            // getInstance, then handler(Context, String, String) is called on it.
            Object initLoadJsEventInstance = getStaticMethod("com.fnmobi.jssdk.InitLoadJsEvent", "getInstance").invoke(null);
            getStaticMethod("com.fnmobi.jssdk.InitLoadJsEvent", "handler", Context.class, String.class, String.class).invoke(initLoadJsEventInstance, context, jsUrl, jsContent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
    }
}
