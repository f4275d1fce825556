/*
 * Base for loaders of one ad format, typed by the caller-facing listener T. It keeps the unit id
 * and source name, the pending user id and extra info, and a helper that posts a message to a
 * Handler; subclasses implement the two load entry points.
 */
package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

public abstract class BaseAdLoader<T> {

    protected String unitId;

    protected String sourceName;

    /**
     * User id and extra info for the next load, copied into each AdBean the strategy gives.
     */
    protected String pendingUserId;

    protected String pendingExtraInfo;

    public String getPendingUserId() {
        return pendingUserId;
    }

    public String getPendingExtraInfo() {
        return pendingExtraInfo;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    /**
     * Takes a pooled Message from the handler and queues it, so handling runs on that handler's
     * looper thread rather than the caller's.
     */
    protected void sendMessage(Handler handler, int what, Object object) {
        Message message = handler.obtainMessage(what, object);
        message.sendToTarget();
    }

    public abstract void loadAd(Activity activity, ViewGroup container,
                                String adSlot, T listener);

    public abstract void loadAdWithType(Activity activity, ViewGroup container,
                                        String adSlot, String unitId, T listener);
}
