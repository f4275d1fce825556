package com.talnobex.common.Iinterface;

import android.content.Context;

/** Stand-in for the WM ad SDK (com.talnobex): a loaded splash ad. */
public interface ISplashInterface2 {
    void destroy();

    String getCurrentVCode();

    int getECPM();

    String getRequestId();

    void show(Context context);
}
