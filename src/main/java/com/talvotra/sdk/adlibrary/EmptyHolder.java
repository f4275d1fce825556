/*
 * Declares a public class with no fields and no methods of its own.
 */
package com.talvotra.sdk.adlibrary;

public class EmptyHolder {
}
