package com.talvotra.sdk.adlibrary;

/**
 * Callbacks of AdCountDownTimer: onStart once, onTick while time is left, onFinish at expiry
 * unless the timer was cancelled.
 */
public interface CountdownListener {
    void onStart();

    void onTick(long millisUntilFinished);

    void onFinish();
}
