package com.alibaba.sdk.android.cloudcode;

/** Stand-in for the Alibaba cloudcode ad SDK (com.alibaba.sdk.android.cloudcode): load results, called on the main thread. */
public interface AdLoadListener {
    void loadSuccess();

    void loadFail(String code, String message);
}
