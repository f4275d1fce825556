/*
 * Builds a draw-feed strategy from its protobuf message. Besides the shared fields, it keeps the
 * two vxxl values copied from that message. Channels are added in the message's list order, each
 * with its thirdUnitId.
 */
package com.talvotra.sdk.adlibrary.databean.drawflow;

import com.talvotra.sdk.adlibrary.Response.drawFlow.DrawFlow;
import com.talvotra.sdk.adlibrary.databean.StrategyResponse;

/**
 * Strategy of a draw (video feed) slot, with the feed's size (vxxlNum ads, vxxlTime).
 */
public class DrawFlowRequestResponse extends StrategyResponse {
    public int vxxlNum;
    public int vxxlTime;

    /** The same strategy from its protobuf form. */
    public static DrawFlowRequestResponse fromProtobufData(DrawFlow.DataVideoInfoflowV5 data) {
        DrawFlowRequestResponse response = new DrawFlowRequestResponse();
        response.fill(data.getOrderId(), data.getStrategyIdentifier(), data.getParallelNumber());
        // fill does not touch vxxlNum or vxxlTime, so copying them after it keeps them.
        response.vxxlNum = data.getVxxlNum();
        response.vxxlTime = data.getVxxlTime();
        for (DrawFlow.StrategyArr item : data.getStrategyArrList()) {
            response.addChannel(item.getChannelIdentifier(), item.getSecretKey(), item.getThirdAppId(),
                    item.getThirdAdsId(), item.getAppId(), item.getAdsId(), item.getThirdUnitId());
        }
        return response;
    }

    @Override
    public String toString() {
        // Appends the vxxl values after the base string, e.g. "...strategyArr=[...]}{vxxlNum=3,
        // vxxlTime=30}".
        return super.toString() + "{vxxlNum=" + vxxlNum + ", vxxlTime=" + vxxlTime + "}";
    }
}
