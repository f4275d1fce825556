package com.fnmobi.jssdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the JS SDK that AdSDK.initJsSDK reaches by reflection (not served): handler takes
 * the script's url and text and logs that the SDK loaded them.
 */
public class InitLoadJsEvent {
    private static final InitLoadJsEvent instance = new InitLoadJsEvent();

    public static InitLoadJsEvent getInstance() {
        return instance;
    }

    public void handler(Context context, String jsUrl, String jsContent) {
        if (context == null) {
            throw new IllegalArgumentException("InitLoadJsEvent needs a context");
        }
        Log.i("InitLoadJsEvent", "js sdk loaded " + jsUrl + " (" + (jsContent == null ? 0 : jsContent.length()) + " chars)");
    }
}
