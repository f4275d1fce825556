package com.talvotra.sdk.adlibrary;

/**
 * The draw configuration the server sends (vxxlTime, vxxlNum), passed to DrawAdListener.loadConfig.
 */
public class DrawConfigInfo {

    private final int width;

    private final int height;

    public DrawConfigInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
