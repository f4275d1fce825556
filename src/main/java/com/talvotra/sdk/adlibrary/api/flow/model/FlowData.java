package com.talvotra.sdk.adlibrary.api.flow.model;

import android.view.View;
import android.view.ViewGroup;

/**
 * One flow ad: the view an adapter built for it and its position in the list.
 */
public class FlowData {

    private final int type;

    private int position;

    private View views;

    public FlowData(int type) {
        this.type = type;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public View getViews() {
        return views;
    }

    public void setViews(View views) {
        this.views = views;
    }

    /**
     * Makes the view ready to be added to the caller's container: it is detached from any earlier
     * parent and shown.
     */
    public void render() {
        if (views == null) {
            return;
        }
        if (views.getParent() instanceof ViewGroup) {
            ((ViewGroup) views.getParent()).removeView(views);
        }
        views.setVisibility(View.VISIBLE);
    }

    /**
     * Detaches the view and drops it.
     */
    public void onDestroy() {
        if (views != null && views.getParent() instanceof ViewGroup) {
            ((ViewGroup) views.getParent()).removeView(views);
        }
        views = null;
    }
}
