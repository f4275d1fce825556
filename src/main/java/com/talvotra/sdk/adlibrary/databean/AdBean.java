/*
 * Mutable holder for one channel attempt. The constructor fixes the ids from the strategy, setters
 * add the SDK version, user, preload and exposure state as the attempt goes on, and setEvent
 * collects event times in statusMap. getMapParams turns the ids into the base key/value set for
 * reports, and toString prints ids and exposure for logs. channelNumber, orderId, isExpose,
 * statusMap and isConcurrent are public, so they can also be changed directly, not only through
 * their accessors.
 */
package com.talvotra.sdk.adlibrary.databean;

import java.util.HashMap;
import java.util.Map;

/**
 * One channel of a server strategy: which network to ask (channel number, its app and slot ids)
 * for which of the platform's slots, and the state of that attempt (event times, exposure, level).
 */
public class AdBean {
    private String slotId;
    public String channelNumber;
    private String channelName;
    private String channelVersion;
    private String sdkName;
    private String secretKey;
    private String thirdAppId;
    private String thirdAdsId;
    public String orderId;
    private long timeOut;
    private String appId;
    private String adsId;
    private String thirdUnitId;
    private String userId;
    private String extraInfo;
    private boolean canPreload;
    private int direction;
    private String exposeWaitStart;
    public int isExpose;
    private int pullLevel;
    /**
     * price starts as a boxed Integer 0 and error as "", so their getters return non-null values
     * until a setter replaces them.
     */
    private Object price = 0;
    private String error = "";
    /** Event code to time in ms ("1" request, "22" loaded, "2" shown, "3" click, "6" error, ...). */
    public Map<String, Object> statusMap = new HashMap<>();
    public boolean isConcurrent;

    /**
     * Leaves every id null and timeOut 0. slotId, appId, adsId and thirdUnitId have no setter and
     * stay null, while orderId and channelNumber can still be written as public fields.
     */
    public AdBean() {
    }

    /**
     * Each argument is stored as given, without checks; channelVersion, userId and the exposure
     * fields are set later through setters.
     */
    public AdBean(String slotId, String channelNumber, String channelName, String sdkName, String secretKey,
                  String thirdAppId, String thirdAdsId, String orderId, long timeOut, String appId, String adsId,
                  String thirdUnitId) {
        this.slotId = slotId;
        this.channelNumber = channelNumber;
        this.channelName = channelName;
        this.sdkName = sdkName;
        this.secretKey = secretKey;
        this.thirdAppId = thirdAppId;
        this.thirdAdsId = thirdAdsId;
        this.orderId = orderId;
        this.timeOut = timeOut;
        this.appId = appId;
        this.adsId = adsId;
        this.thirdUnitId = thirdUnitId;
    }

    /** The base params of this attempt's uploads; a new map each call, the caller adds to it. */
    public Map<String, String> getMapParams() {
        // Ids never set come out as null values, which HashMap allows; a bean from the no-arg
        // constructor yields all five keys mapped to null.
        Map<String, String> map = new HashMap<>();
        map.put("app_id", appId);
        map.put("ads_id", adsId);
        map.put("channel_number", channelNumber);
        map.put("third_app_id", thirdAppId);
        map.put("third_ads_id", thirdAdsId);
        return map;
    }

    public void setEvent(String code, long time) {
        // A later event with the same code overwrites the earlier time, so only the latest time
        // per code is kept; the long is stored boxed as a Long.
        statusMap.put(code, time);
    }

    public Map<String, Object> getStatusMap() {
        // Returns the field itself, not a copy, so a caller's changes to the map show up in this
        // bean.
        return statusMap;
    }

    public String getChannelNumber() {
        return channelNumber;
    }

    public void setChannelNumber(String channelNumber) {
        this.channelNumber = channelNumber;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelVersion() {
        return channelVersion;
    }

    public void setChannelVersion(String channelVersion) {
        this.channelVersion = channelVersion;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getThirdAppId() {
        return thirdAppId;
    }

    public void setThirdAppId(String thirdAppId) {
        this.thirdAppId = thirdAppId;
    }

    public String getThirdAdsId() {
        return thirdAdsId;
    }

    public void setThirdAdsId(String thirdAdsId) {
        this.thirdAdsId = thirdAdsId;
    }

    public String getOrderId() {
        return orderId;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(long timeOut) {
        this.timeOut = timeOut;
    }

    public String getAppId() {
        return appId;
    }

    public String getAdsId() {
        return adsId;
    }

    public String getThirdUnitId() {
        return thirdUnitId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public boolean isCanPreload() {
        return canPreload;
    }

    public void setCanPreload(boolean canPreload) {
        this.canPreload = canPreload;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setExposeWaitStart(String exposeWaitStart) {
        this.exposeWaitStart = exposeWaitStart;
    }

    public void setIsExpose(int isExpose) {
        this.isExpose = isExpose;
    }

    public int getPullLevel() {
        return pullLevel;
    }

    public void setPullLevel(int pullLevel) {
        this.pullLevel = pullLevel;
    }

    public Object getPrice() {
        return price;
    }

    public void setPrice(Object price) {
        this.price = price;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    @Override
    public String toString() {
        // The log line holds ids and exposure state only; secretKey, price and the event map are
        // not printed.
        return "AdBean{slotId=" + slotId + ", channelNumber=" + channelNumber + ", thirdAppId=" + thirdAppId
                + ", thirdAdsId=" + thirdAdsId + ", orderId=" + orderId + ", appId=" + appId + ", adsId=" + adsId
                + ", isExpose=" + isExpose + ", pullLevel=" + pullLevel + "}";
    }
}
