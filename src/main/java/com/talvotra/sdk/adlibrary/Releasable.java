/*
 * Declares a single release method; AdQueueItem implements it to show its queued ad.
 */
package com.talvotra.sdk.adlibrary;

public interface Releasable {
    void release();
}
