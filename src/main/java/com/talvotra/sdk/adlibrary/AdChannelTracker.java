package com.talvotra.sdk.adlibrary;

import java.util.HashMap;
import java.util.Map;

/**
 * The state of the channels of one request (of one group, for SerialParallelAdManager), each
 * keyed by (channel, placement, thirdAppId, thirdAdsId), where placement is the type string.
 * AdManagerBase writes the adapters' answers into it; the managers' timers read it. A key keeps
 * its first result: loaded, failed or timed out.
 */
public class AdChannelTracker {
    private static final int LOADING = 0;
    private static final int LOADED = 1;
    private static final int FAILED = 2;
    private static final int TIMEOUT = 3;

    private final Map<String, Integer> states = new HashMap<>();
    /** eCPM bids reported by the channels, waiting to be compared. */
    private final Map<String, Integer> bids = new HashMap<>();
    /** The key whose ad was let through to show; at most one per tracker until resetState. */
    private String shownKey;

    private static String key(String channel, String placement, String thirdAppId, String thirdAdsId) {
        return channel + '\u0001' + placement + '\u0001' + thirdAppId + '\u0001' + thirdAdsId;
    }

    /** A channel was started for this key. */
    public synchronized void markLoading(String channel, String placement, String thirdAppId, String thirdAdsId) {
        states.putIfAbsent(key(channel, placement, thirdAppId, thirdAdsId), LOADING);
    }

    /**
     * Records that the key loaded an ad and answers whether that ad may be shown: not when the key
     * had already timed out, nor when another ad of this tracker was let through.
     */
    public synchronized boolean markLoaded(String channel, String placement, String thirdAppId, String thirdAdsId) {
        String key = key(channel, placement, thirdAppId, thirdAdsId);
        Integer state = states.get(key);
        if (state != null && state == TIMEOUT) {
            return false;
        }
        states.put(key, LOADED);
        if (shownKey != null) {
            return false;
        }
        shownKey = key;
        return true;
    }

    public synchronized void markFailed(String channel, String placement, String thirdAppId, String thirdAdsId) {
        setResult(key(channel, placement, thirdAppId, thirdAdsId), FAILED);
    }

    public synchronized void markTimeout(String channel, String placement, String thirdAppId, String thirdAdsId) {
        setResult(key(channel, placement, thirdAppId, thirdAdsId), TIMEOUT);
    }

    private void setResult(String key, int result) {
        Integer state = states.get(key);
        if (state == null || state == LOADING) {
            states.put(key, result);
        }
    }

    public synchronized void setBid(String channel, String placement, String thirdAppId, String thirdAdsId, int ecpm) {
        bids.put(key(channel, placement, thirdAppId, thirdAdsId), ecpm);
    }

    public synchronized boolean isSuccess(String channel, String placement, String thirdAppId, String thirdAdsId) {
        Integer state = states.get(key(channel, placement, thirdAppId, thirdAdsId));
        return state != null && state == LOADED;
    }

    /** The key has a result: loaded, failed or timed out. */
    public synchronized boolean isFinished(String channel, String placement, String thirdAppId, String thirdAdsId) {
        Integer state = states.get(key(channel, placement, thirdAppId, thirdAdsId));
        return state != null && state != LOADING;
    }

    /** True once any key has loaded. */
    public synchronized boolean isAdReady() {
        return states.containsValue(LOADED);
    }

    public synchronized boolean hasTimeout() {
        return states.containsValue(TIMEOUT);
    }

    /** Number of keys with a result (loaded, failed or timed out). */
    public synchronized int getResultCount() {
        int count = 0;
        for (int state : states.values()) {
            if (state != LOADING) {
                count++;
            }
        }
        return count;
    }

    /** The key's ad is the one let through to show. */
    public synchronized boolean isDisplayReady(String channel, String placement, String thirdAppId, String thirdAdsId) {
        return key(channel, placement, thirdAppId, thirdAdsId).equals(shownKey);
    }

    /** The key has answered within its group. */
    public boolean isGroupReady(String channel, String placement, String thirdAppId, String thirdAdsId) {
        return isFinished(channel, placement, thirdAppId, thirdAdsId);
    }

    /** The key has reported an eCPM bid. */
    public synchronized boolean isBidReady(String channel, String placement, String thirdAppId, String thirdAdsId) {
        return bids.containsKey(key(channel, placement, thirdAppId, thirdAdsId));
    }

    public synchronized void removeLoading(String channel, String placement, String thirdAppId, String thirdAdsId) {
        states.remove(key(channel, placement, thirdAppId, thirdAdsId), LOADING);
    }

    public synchronized void removeLoaded(String channel, String placement, String thirdAppId, String thirdAdsId) {
        states.remove(key(channel, placement, thirdAppId, thirdAdsId), LOADED);
    }

    /** Forgets the bids waiting to be compared. */
    public synchronized void resetQueue() {
        bids.clear();
    }

    /** Forgets the time-outs, so a late answer counts again. */
    public synchronized void resetTimer() {
        states.values().removeIf(state -> state == TIMEOUT);
    }

    /** Forgets which ad was let through, so the next loaded ad may show. */
    public synchronized void resetState() {
        shownKey = null;
    }
}
