/*
 * Finds by reflection the concrete class given as a type argument to an object's directly
 * implemented generic interface, using the same steps as ApiRequest.getTypeArgument. index selects
 * both the interface and its type argument. Nested parameterized types are unwrapped at that same
 * index until a Class is reached; any other kind of type throws IllegalArgumentException.
 */
package com.talvotra.sdk.adlibrary;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GenericTypeResolver {
    public static Class<?> getTypeArgument(Object object, int index) {
        Type t = ((ParameterizedType) object.getClass().getGenericInterfaces()[index]).getActualTypeArguments()[index];
        return GenericTypeResolver.resolveTypeArgument(t, index);
    }

    private static Class<?> resolveTypeArgument(Type type, int index) {
        if (type instanceof Class) {
            return (Class<?>) type;
        } else if (type instanceof ParameterizedType) {
            return resolveTypeArgument(((ParameterizedType) type).getActualTypeArguments()[index], index);
        } else {
            String className = type == null ? "null" : type.getClass().getName();
            throw new IllegalArgumentException("Expected a Class, ParameterizedType, but <" + type + "> is of type " + className);
        }
    }
}
