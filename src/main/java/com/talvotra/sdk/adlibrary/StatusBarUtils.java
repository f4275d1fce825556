/*
 * Styles the status bar of an activity: its color, whether its icons are drawn dark, and whether
 * content is laid out under it. Most paths act only on Marshmallow and later; applyStatusBarStyle
 * does the window work and calls RomUtils so that MIUI and Flyme also get their own dark-icon
 * calls. Heights for offsets and padding come from ScreenUtils.getStatusBarHeight.
 */
package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏工具：深色模式、透明、内边距调整。
 */
public class StatusBarUtils {

    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isImmersive(Activity activity) {
        // True only when both layout flags are set, so content draws under the bar, while the
        // window is not in full-screen mode.
        return isMarshmallowOrLater()
                && ((activity.getWindow().getDecorView().getSystemUiVisibility()
                & (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE))
                == (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE))
                && !ScreenUtils.isFullScreen(activity);
    }

    public static void setStatusBarColor(Activity activity, int statusColor, boolean dark) {
        // Passes translucent as true, so the content view gets no top padding.
        setStatusBarColorAndPadding(activity, statusColor, dark, true);
    }

    public static void offsetViewForStatusBar(Activity activity, View view, boolean dark) {
        if (isMarshmallowOrLater()) {
            setStatusBarColorAndPadding(activity, Color.TRANSPARENT, dark, true);
            // Translation moves only the drawn view, not its layout bounds, so neighbouring views
            // keep their positions.
            view.setTranslationY(ScreenUtils.getStatusBarHeight(activity));
        }
    }

    public static void applyStatusBarPadding(Context context, View view) {
        // Replaces only the top padding with the bar height and keeps the other three sides.
        view.setPadding(view.getPaddingLeft(), ScreenUtils.getStatusBarHeight(context),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void setStatusBarColorAndPadding(Activity activity, int statusColor, boolean dark, boolean translucent) {
        if (!isMarshmallowOrLater()) {
            return;
        }
        applyStatusBarStyle(activity, statusColor, dark);
        if (!translucent) {
            // This also sets the left, right and bottom padding of the content view to 0.
            activity.findViewById(android.R.id.content).setPadding(0, ScreenUtils.getStatusBarHeight(activity), 0, 0);
        }
    }

    public static void applyStatusBarStyle(Activity activity, int color, boolean dark) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Content is laid out under the status bar; LIGHT_STATUS_BAR is added below when dark
            // icons are requested.
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            // The status bar color shows only on a window that draws its bar background.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Dark icons need API 23; on MIUI and Flyme the vendor call is made in addition to the
            // standard flag.
            if (dark && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                if (RomUtils.isMiui()) {
                    setMiuiStatusBarDarkMode(activity, true);
                } else if (RomUtils.isFlyme()) {
                    FlymeUtils.setStatusBarDarkIcon(activity, true);
                }
            }
            // setSystemUiVisibility replaces all earlier visibility flags of the decor view with
            // this set.
            window.getDecorView().setSystemUiVisibility(flags);
            window.setStatusBarColor(color);
            // Writes back the current navigation bar color, leaving it unchanged.
            window.setNavigationBarColor(window.getNavigationBarColor());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat only the layout flags are applied; the color argument is not used.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    public static void setStatusBarColorLegacy(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Always requests dark icons and replaces any other visibility flags, including
                // the layout-under-bar flags.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (RomUtils.isMiui()) {
                setMiuiStatusBarDarkMode(activity, true);
            } else if (RomUtils.isFlyme()) {
                FlymeUtils.setStatusBarDarkIcon(activity, true);
            }
            window.setStatusBarColor(color);
        }
    }

    /**
     * 设置 MIUI 状态栏深色模式。
     */
    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean dark) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            Class<?> layoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParamsClass);

            Method setExtraFlags = clazz.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE);
            // The dark-mode flag is always passed as the second argument; the first is that flag
            // when dark is requested and 0 otherwise.
            setExtraFlags.invoke(activity.getWindow(), dark ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, such as the class or method being absent on a non-MIUI system, gives false.
        return false;
    }


}
