package com.alibaba.sdk.android.cloudcode;

/** Stand-in for the Alibaba cloudcode ad SDK (com.alibaba.sdk.android.cloudcode): the ad formats. */
public enum AdSlotType {
    INTERSTITIAL
}
