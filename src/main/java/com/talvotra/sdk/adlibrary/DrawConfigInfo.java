package com.talvotra.sdk.adlibrary;

/**
 * The draw configuration the server sends (vxxlTime, vxxlNum), passed to DrawAdListener.loadConfig.
 */
public class DrawConfigInfo {

    private final int time;

    private final int num;

    public DrawConfigInfo(int time, int num) {
        this.time = time;
        this.num = num;
    }

    public int getTime() {
        return time;
    }

    public int getNum() {
        return num;
    }
}
