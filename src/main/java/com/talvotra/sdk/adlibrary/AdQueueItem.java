/*
 * Describes one queued ad: the provider that shows it, its trigger mode and delay, and its reward
 * type. release hands the ad to its provider through showQueuedAd.
 */
package com.talvotra.sdk.adlibrary;

public class AdQueueItem implements Releasable {
    public RewardType rewardType;
    public AdProvider adUnit;
    /**
     * Defaults that apply when no setter is called: IS_READ trigger and zero delay.
     */
    public TriggerMode trigger = TriggerMode.IS_READ;
    public long delay = 0;

    public enum TriggerMode {
        IS_READ,
        TIME
    }



    public enum RewardType {
        AD_REWARD
    }

    /**
     * Does nothing while adUnit is null.
     */
    @Override
    public void release() {
        if (adUnit != null) {
            adUnit.showQueuedAd();
        }
    }

    public AdProvider getAdUnit() {
        return adUnit;
    }

    public void setAdUnit(AdProvider adUnit) {
        this.adUnit = adUnit;
    }

    public RewardType getRewardType() {
        return rewardType;
    }

    public void setRewardType(RewardType rewardType) {
        this.rewardType = rewardType;
    }

    public TriggerMode getTrigger() {
        return trigger;
    }

    public void setTrigger(TriggerMode trigger) {
        this.trigger = trigger;
    }

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }
}
