package com.talnobex.aliagainstcheatingId;

import java.util.UUID;

/** Stand-in for the WM ad SDK's anti-cheat ids (com.talnobex.aliagainstcheatingId): one boot id and one update id per process. */
public final class AliAgainstId {
    private static final String BOOT = UUID.randomUUID().toString();
    private static final String UPDATE = UUID.randomUUID().toString();

    public static String getBoot() {
        return BOOT;
    }

    public static String getUpdate() {
        return UPDATE;
    }
}
