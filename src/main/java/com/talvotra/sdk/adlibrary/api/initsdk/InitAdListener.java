package com.talvotra.sdk.adlibrary.api.initsdk;

/**
 * Outcome of the SDK's start-up requests: the init config taken (sucess), the IP SDK's code
 * (ipSdk), a failure, and the start of the timed upload task.
 */
public interface InitAdListener {
    void sucess();

    void ipSdk(String code);

    void onError(int code, String msg);

    void initTimeTask();
}
