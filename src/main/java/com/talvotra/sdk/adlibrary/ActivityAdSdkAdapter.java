/*
 * Base for adapters that are built for an Activity. AdSdkManager creates each listed subclass by
 * reflection, reads its name, version, package and channel to register it, and init later builds
 * the adapter's result from the manager, the Activity, a type string and an AdBean.
 */
package com.talvotra.sdk.adlibrary;

import android.app.Activity;

import com.talvotra.sdk.adlibrary.databean.AdBean;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public abstract class ActivityAdSdkAdapter<T> {
    public abstract String getSdkName();

    public abstract String getVersion();

    public abstract String getPackageName();

    public abstract String getChannel();

    public abstract T init(AdManagerBase adManager, Activity mContext, String type, AdBean adBean);



    /**
     * Resolves the class by name on every call and finds only public methods, inherited ones
     * included; a missing class or signature throws.
     */
    public Method getStaticMethod(String className, String methodName,
                                  Class<?>... parameterTypes) throws ClassNotFoundException, NoSuchMethodException {
        return Class.forName(className).getMethod(methodName, parameterTypes);
    }
    public Constructor<?> getInstanceConstructor(String className,
                                                 Class<?>... parameterTypes) throws NoSuchMethodException, ClassNotFoundException {
        return Class.forName(className).getConstructor(parameterTypes);
    }
}
