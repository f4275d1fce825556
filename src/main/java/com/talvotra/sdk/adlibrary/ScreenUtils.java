/*
 * Converts between dp and pixels and reads window and screen sizes for an activity or context. The
 * status bar height is looked up once, through a platform dimension resource or a reflective
 * fallback, and kept in a static field that StatusBarUtils reads when offsetting or padding views.
 */
package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

/**
 * 屏幕信息：宽高、状态栏高度等。
 */
public class ScreenUtils {

    /**
     * Zero means not yet found; once positive it is returned for every later call whatever context
     * is passed, so the first context's density fixes it.
     */
    private static int cachedStatusBarHeight = 0;

    public static int dpToPx(Context context, float dpValue) {
        if (context == null) {
            // Without a context a density of 2 is assumed and the result is truncated, not
            // rounded: 25 dp gives 50.
            return (int) (dpValue * 2);
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the cast rounds to nearest: 25 dp at density 2.75 gives 69.25 and then
        // 69.
        return (int) (dpValue * metrics.density + 0.5f);
    }

    public static int pxToDp(Context context, float pxValue) {
        if (context == null) {
            return (int) (pxValue / 2);
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Same rounding: 100 px at density 3 gives 33.83 and then 33.
        return (int) (pxValue / metrics.density + 0.5f);
    }

    @Deprecated
    public static int getActivityScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    @Deprecated
    public static int getActivityScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    @Deprecated
    public static int getContextScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    @Deprecated
    public static int getRealScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics, available from API 17, includes the system bars; older versions fall
        // back to getMetrics, which may report a smaller height.
        if (Build.VERSION.SDK_INT >= 17) {
            wm.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            wm.getDefaultDisplay().getMetrics(metrics);
        }
        return metrics.heightPixels;
    }

    @Deprecated
    public static int getContextScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static boolean isFullScreen(Activity activity) {
        return hasFullScreenFlag(activity.getWindow());
    }

    private static boolean hasFullScreenFlag(Window window) {
        int flag = window.getAttributes().flags;
        // Both sides are equal only when the fullscreen bit is set in the window's flags.
        return (flag & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    public static int getStatusBarHeight(Context context) {
        if (cachedStatusBarHeight > 0) {
            return cachedStatusBarHeight;
        }
        if (context == null) {
            // Without a context nothing is looked up or stored, so this returns 0 and a later call
            // with a context still probes.
            return cachedStatusBarHeight;
        }

        int resourceId = context.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            cachedStatusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        } else {
            try {
                @SuppressWarnings("rawtypes")
                Class dimensClass = Class.forName("com.android.internal.R$dimen");
                Object object = dimensClass.newInstance();
                Field field = dimensClass.getField("status_bar_height");
                field.setAccessible(true);
                // The field holds the resource id; it is read through toString and parsed back to
                // an int.
                resourceId = Integer.parseInt(field.get(object).toString());
                cachedStatusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        // Reached when both lookups failed or yielded 0; the 25 dp fallback is stored too, so no
        // later call probes again.
        if (cachedStatusBarHeight <= 0) {
            // 默认 25dp
            cachedStatusBarHeight = dpToPx(context, 25);
        }
        return cachedStatusBarHeight;
    }
}
