package com.talvotra.sdk.adlibrary;

/**
 * Counts down on its own thread, so it can be started from threads without a Looper: onStart
 * once, then onTick about every TICK_MS while time is left, onFinish at expiry unless cancelled
 * first. The callbacks run on that thread; the first tick comes one TICK_MS after onStart.
 */
public class AdCountDownTimer {
    private static final long TICK_MS = 50;

    private final long millisInFuture;
    private final CountdownListener listener;
    private volatile boolean cancelled;

    public AdCountDownTimer(long millisInFuture, CountdownListener listener) {
        this.millisInFuture = millisInFuture;
        this.listener = listener;
    }

    public AdCountDownTimer start() {
        Thread thread = new Thread(this::run, "AdCountDownTimer");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    public void cancel() {
        cancelled = true;
    }

    private void run() {
        long end = System.currentTimeMillis() + millisInFuture;
        listener.onStart();
        while (true) {
            try {
                Thread.sleep(Math.max(1, Math.min(TICK_MS, end - System.currentTimeMillis())));
            } catch (InterruptedException e) {
                return;
            }
            if (cancelled) {
                return;
            }
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                listener.onFinish();
                return;
            }
            listener.onTick(left);
        }
    }
}
