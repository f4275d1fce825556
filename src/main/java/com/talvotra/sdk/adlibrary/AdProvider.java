package com.talvotra.sdk.adlibrary;

/**
 * What the host's queue holds: AdQueueItem.release shows the queued ad through showQueuedAd, the
 * third step of BaseAdSdkAdapter.
 */
public interface AdProvider<T> {
    T showQueuedAd();
}
