/*
 * Makes the base manager's readiness check first wipe the named slot's tracked state and then
 * defer to the inherited check. Both overrides hold the instance lock, so a reset and an error
 * report on one manager never interleave.
 */
package com.talvotra.sdk.adlibrary;

import com.talvotra.sdk.adlibrary.databean.AdBean;

public abstract class AbstractAdAdapter<T> extends AdManagerBase {

    /**
     * Resets the tracking state of the slot, then answers from the tracker whether the loaded ad
     * may show.
     */
    @Override
    public synchronized boolean prepare(String channel, String placement, String thirdAppId, String thirdAdsId) {
        this.slotState.removeLoading(channel, placement, thirdAppId, thirdAdsId);
        this.slotState.removeLoaded(channel, placement, thirdAppId, thirdAdsId);
        this.slotState.resetQueue();
        this.slotState.resetTimer();
        this.slotState.resetState();
        // The hook runs after the five resets and before the inherited check decides the result.
        onSlotFinished(channel, placement, thirdAppId, thirdAdsId);
        return super.prepare(channel, placement, thirdAppId, thirdAdsId);
    }

    @Override
    public synchronized void reportError(String channelNumber, String adType, String appId,
                                         String adsId, int errorCode, String msg, boolean flag, AdBean bean) {
        super.reportError(channelNumber, adType, appId, adsId, errorCode, msg, flag, bean);
    }
}
