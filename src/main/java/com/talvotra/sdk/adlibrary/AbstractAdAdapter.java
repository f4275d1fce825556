package com.talvotra.sdk.adlibrary;

import com.talvotra.sdk.adlibrary.databean.AdBean;

/**
 * Base for adapters whose slot tracking is held in slotState. Both overrides are synchronized.
 */
public abstract class AbstractAdAdapter<T> extends AdManagerBase {

    /**
     * Resets the tracking state of the slot, then answers from the tracker whether the loaded ad
     * may show.
     */
    @Override
    public synchronized boolean prepare(String strPlatform, String strPlaceType, String strKey, String strValue) {
        // All slot tracking is cleared before onSlotFinished runs, so the slot is already reset
        // when it is notified.
        this.slotState.removeLoading(strPlatform, strPlaceType, strKey, strValue);
        this.slotState.removeLoaded(strPlatform, strPlaceType, strKey, strValue);
        this.slotState.resetQueue();
        this.slotState.resetTimer();
        this.slotState.resetState();
        onSlotFinished(strPlatform, strPlaceType, strKey, strValue);
        return super.prepare(strPlatform, strPlaceType, strKey, strValue);
    }

    @Override
    public synchronized void reportError(String channelNumber, String adType, String appId,
                                         String adsId, int errorCode, String msg, boolean possCode, AdBean beanf) {
        // Adds only the lock. The reporting itself is the superclass's.
        super.reportError(channelNumber, adType, appId, adsId, errorCode, msg, possCode, beanf);
    }
}
