package com.talvotra.sdk.adlibrary.api.draw;

import android.view.View;

/**
 * One draw ad, known by its position in the loaded list, with the view its channel built for the
 * caller to place (as FlowData carries a flow ad's view).
 */
public class DrawData {

    private int position;

    private View views;

    public View getViews() {
        return views;
    }

    public void setViews(View views) {
        this.views = views;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
