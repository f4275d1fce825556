/*
 * Thin wrappers over the SDK's screen helpers: the dp width is the pixel width passed through
 * px2dip, so both describe the same measurement.
 */
package com.dorverel.mygame.util;

import android.content.Context;

import com.talvotra.sdk.adlibrary.ScreenUtils;

/**
 * 屏幕尺寸工具, on the SDK's ScreenUtils.
 */
public class UIUtils {

    public static float getScreenWidthDp(Context context) {
        return px2dip(context, getScreenWidthInPx(context));
    }

    public static int getScreenWidthInPx(Context context) {
        return ScreenUtils.getContextScreenWidth(context);
    }

    /**
     * The height comes from the real-height helper, unlike the width, which goes through the
     * context width helper.
     */
    public static int getScreenHeight(Context context) {
        return ScreenUtils.getRealScreenHeight(context);
    }

    public static float px2dip(Context context, float px) {
        return ScreenUtils.pxToDp(context, px);
    }
}
