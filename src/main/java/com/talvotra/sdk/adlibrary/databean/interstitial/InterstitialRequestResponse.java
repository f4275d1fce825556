/*
 * Builds the strategy for an interstitial-type slot from its protobuf message. fill sets the
 * order, strategy identifier and parallel count, then each StrategyArr entry is appended as one
 * channel in list order, including its thirdUnitId.
 */
package com.talvotra.sdk.adlibrary.databean.interstitial;

import com.talvotra.sdk.adlibrary.Response.interstitial.Interstitial;
import com.talvotra.sdk.adlibrary.databean.StrategyResponse;

/**
 * Strategy of an interstitial-shaped slot (splash, interstitial, reward, full-screen video).
 */
public class InterstitialRequestResponse extends StrategyResponse {

    /** The same strategy from its protobuf form. */
    public static InterstitialRequestResponse fromProtobufData(Interstitial.DataInterstitialV5 data) {
        InterstitialRequestResponse response = new InterstitialRequestResponse();
        response.fill(data.getOrderId(), data.getStrategyIdentifier(), data.getParallelNumber());
        // An empty list in the message still yields a non-null, empty channel list, because fill
        // creates it first.
        for (Interstitial.StrategyArr item : data.getStrategyArrList()) {
            response.addChannel(item.getChannelIdentifier(), item.getSecretKey(), item.getThirdAppId(),
                    item.getThirdAdsId(), item.getAppId(), item.getAdsId(), item.getThirdUnitId());
        }
        return response;
    }
}
