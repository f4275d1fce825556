/*
 * Declares an empty class with no fields or methods.
 */
package com.talvotra.sdk.adlibrary;

public class Placeholder {
}
