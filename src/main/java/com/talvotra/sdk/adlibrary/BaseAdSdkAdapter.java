/*
 * Base for adapters that work in three steps, prepareAd, requestAd and showQueuedAd, each
 * returning the adapter's type, with an AdManagerBase injected through setSdkContext.
 */
package com.talvotra.sdk.adlibrary;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * sdkContext stays null until setSdkContext is called, so prepareAd, requestAd and showQueuedAd
 * must not use it before then.
 */
public abstract class BaseAdSdkAdapter<T> {
    protected AdManagerBase sdkContext;

    public void setSdkContext(AdManagerBase sdkContext) {
        this.sdkContext = sdkContext;
    }

    public abstract T prepareAd();
    public abstract T requestAd();
    public abstract T showQueuedAd();

    /**
     * Finds only public methods, inherited ones included, by class name, and returns the method
     * with Java access checks turned off.
     */
    public Method getAccessibleMethod(String className, String methodName,
                                      Class<?>... parameterTypes) throws ClassNotFoundException, NoSuchMethodException {
        Method method = Class.forName(className).getMethod(methodName, parameterTypes);
        method.setAccessible(true);
        return method;
    }
    public Constructor<?> getInstanceConstructor(String className,
                                                 Class<?>... parameterTypes) throws NoSuchMethodException, ClassNotFoundException {
        return Class.forName(className).getConstructor(parameterTypes);
    }
}
