package com.talvotra.sdk.adlibrary;

/**
 * The settings of one ad request, built by a loader from the server's strategy answer and handed
 * to AdLoaderFactory: the platform slot, how the channels are run (strategy identifier, how many
 * at once) and how many ads are wanted. Not the SDK-wide AdConfig.
 */
public class StrategyConfig {

    private String slotId;

    private int strategyIdentifier;

    private int parallelNumber = 1;

    private int adCount = 1;

    /**
     * Wait per channel or group in ms, taken by AdLoaderFactory from the beans' timeouts; the
     * managers replace 1000 or less by 5000.
     */
    private long timeout;

    /** 1 asks the channels for personalised ads for this request. */
    private int personalRecommend;

    public void setUnitId(String unitId) {
        this.slotId = unitId;
    }

    /** Same as setUnitId. */
    public void setAdSlot(String adSlot) {
        setUnitId(adSlot);
    }

    public String getSlotId() {
        return slotId;
    }

    public void setStrategyIdentifier(int strategyIdentifier) {
        this.strategyIdentifier = strategyIdentifier;
    }

    public void setParallelNumber(int parallelNumber) {
        this.parallelNumber = parallelNumber;
    }

    public int getParallelNumber() {
        return parallelNumber;
    }

    /** Channels loaded at once by SerialParallelAdManager: the parallel number, at least 1. */
    public int getGroupSize() {
        return Math.max(1, parallelNumber);
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public int getAdCount() {
        return adCount;
    }

    public long getTimeout() {
        return timeout;
    }

    void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public int getPersonalRecommend() {
        return personalRecommend;
    }
}
