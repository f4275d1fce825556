/*
 * Answers two yes/no questions: whether the package manager knows a package name, and whether a
 * class name can be loaded. Each method turns its lookup's not-found exception into false.
 * isClassAvailable never uses its Context, and isPackageInstalled discards the returned package
 * info.
 */
package com.talvotra.sdk.adlibrary;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class PackageUtils {
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("packageExists", "packageExists: " + e.getMessage());
            return false;
        }
        return true;

    }

    public static boolean isClassAvailable(Context context, String classFullName) {
        try {
            Class.forName(classFullName);
        } catch (ClassNotFoundException e) {
            return false;
        }
        return true;
    }

}
