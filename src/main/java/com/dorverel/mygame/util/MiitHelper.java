package com.dorverel.mygame.util;

import android.content.Context;

/**
 * 获取OAID (same job as dy.MiitHelper, whose device id it hands on).
 */
public class MiitHelper {

    public interface OnOaidListener {
        void onOaid(String oaid);
    }

    public static void Init(Context context, OnOaidListener listener) {
        new com.dorverel.mygame.dy.MiitHelper(listener::onOaid).getDeviceIds(context);
    }
}
