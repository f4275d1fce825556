package com.talnobex.common.utils;

/** Stand-in for the WM ad SDK (com.talnobex): the SDK's constants class (only its presence is checked). */
public final class ConstantInfo {
}
