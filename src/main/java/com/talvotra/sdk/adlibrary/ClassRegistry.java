/*
 * Maps names to classes behind synchronized methods, so adapters can be found by SDK name or by
 * channel; the first class registered under a name is kept.
 */
package com.talvotra.sdk.adlibrary;

import android.text.TextUtils;

import java.util.HashMap;

public class ClassRegistry {
    private static ClassRegistry instance;
    private HashMap<String, Class<?>> classMap;

    public ClassRegistry() {
        classMap = new HashMap<String, Class<?>>();
    }

    /**
     * Returns null when the name was never registered. A null name also gives null, since
     * registerClass refuses empty names.
     */
    public synchronized Class<?> findClass(final String name) {
        Class<?> cls = null;
        if (classMap.containsKey(name)) {
            cls = classMap.get(name);
        }
        return cls;
    }

    /** The lookup under the name the loaders use; the same as findClass. */
    public Class<?> getAdapterClass(final String name) {
        return findClass(name);
    }

    /**
     * 注册新的Class类
     */
    public synchronized boolean registerClass(String name, Class<?> cls) {
        if (TextUtils.isEmpty(name) || cls == null) {
            return false;
        }

        if (!classMap.containsKey(name)) {
            classMap.put(name, cls);
        }

        return true;
    }
}
