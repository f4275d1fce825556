/*
 * Sets or clears Flyme's dark status-bar icon bit on an activity's window through reflection, and
 * returns whether the change was applied.
 */
package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.view.WindowManager;

import java.lang.reflect.Field;

/**
 * Flyme's dark status-bar icons: the MEIZU_FLAG_DARK_STATUS_BAR_ICON bit of the window's
 * meizuFlags. On other ROMs the fields are absent and nothing changes.
 */
public class FlymeUtils {

    public static boolean setStatusBarDarkIcon(Activity activity, boolean dark) {
        if (activity == null) {
            return false;
        }
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The flag is a static field, so it is read with a null receiver.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            // Only that one bit changes: with bit 4 and flags 1, dark gives 5 and light gives 1
            // again.
            meizuFlags.setInt(lp, dark ? value | bit : value & ~bit);
            // Changing lp alone does nothing visible; setAttributes pushes it back to the window.
            // Any failure before this, such as a missing field, lands in the catch and returns
            // false.
            activity.getWindow().setAttributes(lp);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
