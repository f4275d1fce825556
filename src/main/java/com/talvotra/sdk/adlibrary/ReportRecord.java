/*
 * One stored report row, filled by ReportDao.queryReportsByState and written by fastjson as part
 * of a JSON list for upload, so its getters and public fields fix the keys the server receives.
 */
package com.talvotra.sdk.adlibrary;

/**
 * 上报数据
 */

public class ReportRecord {
    /**
     * Row id from the autoincrement key; markReported matches rows on it.
     */
    public int id;
    /**
     * orderId starts empty rather than null, and queryReportsByState drops records whose order id
     * is empty.
     */
    public String orderId="";
    public String channelId;
    public String fnAppId;
    public String fnAdsId;
    /**
     * The third-party ids also default to empty strings, while the other text fields start as
     * null.
     */
    public String thAppId="";
    public String thAdsId="";
    /**
     * Holds the stored state text: "1" for pending rows, "2" once marked uploaded.
     */
    public String reportState;
    /**
     * Both times are seconds since the epoch as text, from ReportDao.formatTime.
     */
    public String createTime;
    public String reportTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getFnAppId() {
        return fnAppId;
    }

    public void setFnAppId(String fnAppId) {
        this.fnAppId = fnAppId;
    }

    public String getFnAdsId() {
        return fnAdsId;
    }

    public void setFnAdsId(String fnAdsId) {
        this.fnAdsId = fnAdsId;
    }

    public String getThAppId() {
        return thAppId;
    }

    public void setThAppId(String thAppId) {
        this.thAppId = thAppId;
    }

    public String getThAdsId() {
        return thAdsId;
    }

    public void setThAdsId(String thAdsId) {
        this.thAdsId = thAdsId;
    }

    public String getReportState() {
        return reportState;
    }

    public void setReportState(String reportState) {
        this.reportState = reportState;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }
}
