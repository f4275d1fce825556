/*
 * Holds at most one pending AdQueueItem in units, plus a separate list of adapters filled through
 * addItem. enqueue accepts an item only while units is empty. peek reads the item back without
 * removing it, and clear empties units so the next enqueue can succeed.
 */
package com.talvotra.sdk.adlibrary;

import android.util.Log;

import java.util.LinkedList;

public class AdQueue {


    private final static String TAG = "com.talvotra.sdk.adlibrary.jk";

    private LinkedList<BaseAdSdkAdapter> items = new LinkedList<BaseAdSdkAdapter>();

    private LinkedList<AdQueueItem> units = new LinkedList<AdQueueItem>();

    public AdQueue() {
    }



    /**
     * Builds an item with reward type AD_REWARD and the given unit, trigger and delay. While an
     * item is already held, it returns false and adds nothing.
     */
    public synchronized boolean enqueue(AdProvider adUnit, AdQueueItem.TriggerMode trigger, long delay, String channelNumber, String placementId, String appId, String extra) {
        if (units == null || units.size() != 0) {
            return false;
        }
        AdQueueItem queueItem = new AdQueueItem();
        queueItem.setRewardType(AdQueueItem.RewardType.AD_REWARD);
        queueItem.setAdUnit(adUnit);
        queueItem.setTrigger(trigger);
        queueItem.setDelay(delay);

        units.add(queueItem);

        return true;
    }


    public synchronized AdQueueItem peek() {
        Log.e(TAG, "moduleAdBaseVector-size:" + units.size());
        if (units == null || units.size() <= 0) {
            return null;
        }
        // With at most one item held, the last item is also the only one.
        return units.peekLast();
    }

    public synchronized void clear() {
        if (units != null && units.size() > 0) {
            units.clear();
        }
    }


    public synchronized boolean hasUnits() {
        return units != null && units.size() > 0;
    }



    private int hashKey(String channelNumber, String placementId, String appId, String extra) {
        return (new StringBuilder()).append(channelNumber).append(placementId).append(appId).append(extra).hashCode();
    }

    /**
     * Separate from units: hasUnits, peek and clear never read this list.
     */
    public synchronized void addItem(BaseAdSdkAdapter adapter) {
        items.add(adapter);
    }
}
