package com.talnobex.appsdkdex;

/** Stand-in for the WM ad SDK (com.talnobex): the SDK's string decoder. It decodes nothing and returns its input. */
public final class StringDecoder {
    public static String decode(String s) {
        return s;
    }
}
