/*
 * Builds the strategy for a banner-type slot from its protobuf message: fill sets the top fields,
 * then each StrategyArr entry becomes one channel in list order.
 */
package com.talvotra.sdk.adlibrary.databean.banner;

import com.talvotra.sdk.adlibrary.Response.banner.Banner;
import com.talvotra.sdk.adlibrary.databean.StrategyResponse;

/**
 * Strategy of a banner-shaped slot (banner, CPU content, flow).
 */
public class BannerRequestResponse extends StrategyResponse {

    /** The same strategy from its protobuf form. */
    public static BannerRequestResponse fromProtobufData(Banner.DataBannerV5 data) {
        BannerRequestResponse response = new BannerRequestResponse();
        response.fill(data.getOrderId(), data.getStrategyIdentifier(), data.getParallelNumber());
        for (Banner.StrategyArr item : data.getStrategyArrList()) {
            // thirdUnitId is passed as null, so banner channels never carry a unit id.
            response.addChannel(item.getChannelIdentifier(), item.getSecretKey(), item.getThirdAppId(),
                    item.getThirdAdsId(), item.getAppId(), item.getAdsId(), null);
        }
        return response;
    }
}
