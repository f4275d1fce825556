/*
 * Declares a class with no fields, methods or behaviour of its own.
 */
package com.talvotra.sdk.adlibrary;

public class EmptyChannelStub {
}
