package com.talvotra.sdk.adlibrary.databean.banner;

import com.talvotra.sdk.adlibrary.Response.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * Strategy of a banner-shaped slot (banner, CPU content): the order, how the channels are tried
 * and the channels in server order.
 */
public class BannerRequestResponse {
    private String orderId;
    private int strategyIdentifier;
    private int parallelNumber;
    private List<StrategyArrDTO> strategyArr;

    /** The same strategy from its protobuf form. */
    public static BannerRequestResponse DataFormProtobufData(Banner.DataBannerV5 data) {
        BannerRequestResponse response = new BannerRequestResponse();
        response.orderId = data.getOrderId();
        response.strategyIdentifier = data.getStrategyIdentifier();
        response.parallelNumber = data.getParallelNumber();
        response.strategyArr = new ArrayList<>();
        for (Banner.StrategyArr item : data.getStrategyArrList()) {
            StrategyArrDTO dto = new StrategyArrDTO();
            dto.channelIdentifier = item.getChannelIdentifier();
            dto.secretKey = item.getSecretKey();
            dto.thirdAppId = item.getThirdAppId();
            dto.thirdAdsId = item.getThirdAdsId();
            dto.appId = item.getAppId();
            dto.adsId = item.getAdsId();
            response.strategyArr.add(dto);
        }
        return response;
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

    public List<StrategyArrDTO> getStrategyArr() {
        return strategyArr;
    }

    public void setStrategyArr(List<StrategyArrDTO> strategyArr) {
        this.strategyArr = strategyArr;
    }

    @Override
    public String toString() {
        return "BannerRequestResponse{orderId=" + orderId + ", strategyIdentifier=" + strategyIdentifier
                + ", parallelNumber=" + parallelNumber + ", strategyArr=" + strategyArr + "}";
    }

    public static class StrategyArrDTO {
        private String channelIdentifier;
        private String secretKey;
        private String thirdAppId;
        private String thirdAdsId;
        private String appId;
        private String adsId;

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

        @Override
        public String toString() {
            return "{channel=" + channelIdentifier + ", thirdAppId=" + thirdAppId + ", thirdAdsId=" + thirdAdsId + "}";
        }
    }
}
