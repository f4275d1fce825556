/*
 * Common base for the per-format strategy answers. A subclass converts its protobuf message by
 * calling fill once, which sets the order, strategy identifier and parallel count and starts an
 * empty channel list. It then calls addChannel once per channel, so the list keeps server order.
 * The setters allow the same object to be filled field by field instead, and StrategyArrDTO holds
 * one channel's network and platform ids.
 */
package com.talvotra.sdk.adlibrary.databean;

import java.util.ArrayList;
import java.util.List;

/**
 * A slot's strategy from the server, as the banner, interstitial and draw answers share it: the
 * order, how the channels are tried and the channels in server order.
 */
public class StrategyResponse {
    private String orderId;
    private int strategyIdentifier;
    private int parallelNumber;
    private List<StrategyArrDTO> strategyArr;

    /** Sets the top fields and an empty channel list, for the protobuf conversions. */
    protected void fill(String orderId, int strategyIdentifier, int parallelNumber) {
        this.orderId = orderId;
        this.strategyIdentifier = strategyIdentifier;
        this.parallelNumber = parallelNumber;
        this.strategyArr = new ArrayList<>();
    }

    /**
     * Appends without checking for duplicates or nulls; thirdUnitId may be null, which the banner
     * conversion always passes.
     */
    protected void addChannel(String channelIdentifier, String secretKey, String thirdAppId, String thirdAdsId,
                              String appId, String adsId, String thirdUnitId) {
        StrategyArrDTO dto = new StrategyArrDTO();
        dto.channelIdentifier = channelIdentifier;
        dto.secretKey = secretKey;
        dto.thirdAppId = thirdAppId;
        dto.thirdAdsId = thirdAdsId;
        dto.appId = appId;
        dto.adsId = adsId;
        dto.thirdUnitId = thirdUnitId;
        strategyArr.add(dto);
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getStrategyIdentifier() {
        return strategyIdentifier;
    }

    public void setStrategyIdentifier(int strategyIdentifier) {
        this.strategyIdentifier = strategyIdentifier;
    }

    public int getParallelNumber() {
        return parallelNumber;
    }

    public void setParallelNumber(int parallelNumber) {
        this.parallelNumber = parallelNumber;
    }

    /**
     * Returns the list itself, so adding to it changes this strategy.
     */
    public List<StrategyArrDTO> getStrategyArr() {
        return strategyArr;
    }

    /**
     * Replaces the list wholesale; a later addChannel then appends to the list given here.
     */
    public void setStrategyArr(List<StrategyArrDTO> strategyArr) {
        this.strategyArr = strategyArr;
    }

    @Override
    public String toString() {
        // getSimpleName names the runtime subclass, e.g. "DrawFlowRequestResponse{orderId=...",
        // and each channel in the list prints through StrategyArrDTO.toString.
        return getClass().getSimpleName() + "{orderId=" + orderId + ", strategyIdentifier=" + strategyIdentifier
                + ", parallelNumber=" + parallelNumber + ", strategyArr=" + strategyArr + "}";
    }

    /** One channel of the strategy: the network's number, its app and slot ids, the platform's ids. */
    public static class StrategyArrDTO {
        private String channelIdentifier;
        private String secretKey;
        private String thirdAppId;
        private String thirdAdsId;
        private String appId;
        private String adsId;
        private String thirdUnitId;

        public String getChannelIdentifier() {
            return channelIdentifier;
        }

        public void setChannelIdentifier(String channelIdentifier) {
            this.channelIdentifier = channelIdentifier;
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

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getAdsId() {
            return adsId;
        }

        public void setAdsId(String adsId) {
            this.adsId = adsId;
        }

        public String getThirdUnitId() {
            return thirdUnitId;
        }

        public void setThirdUnitId(String thirdUnitId) {
            this.thirdUnitId = thirdUnitId;
        }

        @Override
        public String toString() {
            // Prints only the channel and the network's ids, so secretKey and the platform ids
            // stay out of logs.
            return "{channel=" + channelIdentifier + ", thirdAppId=" + thirdAppId + ", thirdAdsId=" + thirdAdsId + "}";
        }
    }
}
