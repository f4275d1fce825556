package com.talvotra.sdk.adlibrary.api.draw;

/**
 * One draw ad, known by its position in the loaded list.
 */
public class DrawData {

    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
