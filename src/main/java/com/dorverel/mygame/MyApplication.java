/*
 * Application subclass that stores itself in a static field during attachBaseContext, so
 * getAppContext() works even before onCreate, and holds static oaid and wxAppId values that
 * MainActivity fills in.
 */
package com.dorverel.mygame;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {
    private static Context context;

    public static String oaid;
    public static String wxAppId;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        context = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public static Context getAppContext() {
        return MyApplication.context;
    }

}
