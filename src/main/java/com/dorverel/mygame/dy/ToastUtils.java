/*
 * Wraps Android Toast creation so callers show a short or long message, or a short one at a chosen
 * gravity, in a single call. Each method catches and prints any exception, so a failure to show a
 * toast never reaches the caller.
 */
package com.dorverel.mygame.dy;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {
    public static void showShort(Context context, String msg) {
        try {
            // A null or empty message returns here, before any Toast is built, so nothing is shown
            // for it.
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }catch (Exception e){
            // Any exception from building or showing the toast is printed and then swallowed, so
            // the caller keeps running.
            e.printStackTrace();
        }
    }

    public static void showLong(Context context, String msg) {
        try {
            // The same empty-message guard as the short variant: null or "" shows nothing.
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 方法描述：在指定位置显示短时提示
     * 入参：@param context
     * 入参：@param msg
     * 入参：@param gravity
     * 返回值： void
     * 类型转换：如果用在非UI线程，比如子线程,要在本方法添加 Looper.prepare();
     */
    public static void showShort(Context context, String msg, int gravity) {
        try {
            // Unlike the two-argument versions, this overload has no empty-message check before
            // building the toast.
            Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            // Both offsets are 0, so the toast sits exactly at the gravity position with no shift
            // in x or y.
            toast.setGravity(gravity, 0, 0);
            toast.show();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
