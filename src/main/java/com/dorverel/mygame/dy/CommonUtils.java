/*
 * Two static helpers: one asks the SDK's PackageUtils whether a package is installed, the other
 * opens the system's app details settings screen for a package.
 */
package com.dorverel.mygame.dy;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.talvotra.sdk.adlibrary.PackageUtils;

public class CommonUtils {

    /**
     * 判断应用是否安装
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        return PackageUtils.isPackageInstalled(context, packageName);
    }

    /**
     * 打开应用详情设置页 (callers pass an application context, hence the new task)
     */
    public static void launchAppDetailsSettings(Context context, String packageName) {
        // The settings action takes the package as a "package:" URI.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
