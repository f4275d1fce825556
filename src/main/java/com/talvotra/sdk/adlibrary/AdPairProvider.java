/*
 * Abstract source of two values of one type.
 */
package com.talvotra.sdk.adlibrary;

public abstract class AdPairProvider<T> {
        public abstract T getFirst();
        public abstract T getSecond();
}
