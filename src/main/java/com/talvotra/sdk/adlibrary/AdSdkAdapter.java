/*
 * Base for adapters set up from a Context and a ChannelDataBean. AdSdkManager creates each listed
 * subclass by reflection and registers it in its init registries by name and channel.
 */
package com.talvotra.sdk.adlibrary;

import android.content.Context;

import com.talvotra.sdk.adlibrary.databean.ChannelDataBean;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public abstract class AdSdkAdapter<T> {
    public abstract String getSdkName();

    public abstract String getVersion();

    public abstract String getPackageName();
    public abstract String getChannel();

    public abstract T init(Context context,ChannelDataBean channelDataBean);


    /**
     * Both helpers resolve the class by name on every call and return public members only; a
     * missing class or signature throws.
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
