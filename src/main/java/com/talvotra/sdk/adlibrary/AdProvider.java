package com.talvotra.sdk.adlibrary;

/**
 * Single-factory form of the third create method in BaseAdSdkAdapter.
 */
public interface AdProvider<T> {
    T createTertiary();
}
