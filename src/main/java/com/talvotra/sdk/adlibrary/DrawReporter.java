package com.talvotra.sdk.adlibrary;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.talvotra.sdk.adlibrary.databean.AdBean;
import com.talvotra.sdk.adlibrary.databean.drawflow.DrawFlowRequestResponse;

import java.util.List;
import java.util.Map;

/**
 * Server calls of DrawAdManager, beside AdReportClient: the draw (video feed) strategy of a
 * position, its events with the ad's position in the list, and the order summary.
 */
public class DrawReporter {

    public static void requestDrawFlow(Context context, String posId, ResponseCallback<DrawFlowRequestResponse> callback) {
        new DrawFlow(posId, callback).send(ApiEndpoints.VIDEOXXL_ENCODE_PATH);
    }

    /**
     * Type 1 exposure and 3 click of the ad at that position; 5 a user action, the second
     * argument being the caller's event number. Other types send nothing.
     */
    public static void report(int type, int position, AdInfo info) {
        String path = type == 1 ? ApiEndpoints.VIDEOXXL_SUCCESS_PATH
                : type == 3 ? ApiEndpoints.VIDEOXXL_CLICK_PATH
                : type == 5 ? ApiEndpoints.VIDEOXXL_SEND_PATH : null;
        if (path == null) {
            return;
        }
        AdBean bean = info.getAdBean();
        Map<String, String> params = bean.getMapParams();
        params.put(ApiEndpoints.ORDER_ID_KEY, bean.getOrderId());
        params.put("event", new JSONObject(bean.getStatusMap()).toJSONString());
        params.put(type == 5 ? "action" : "position", String.valueOf(position));
        ApiRequest.getWithParams(ApiEndpoints.buildApiUrl(path), ParamEncoder.encode(params), null);
    }

    public static void report(String orderId, String posId, List<AdBean> beans, Map<String, Object> events) {
        AdReportClient.reportExposure(orderId, posId, beans, events);
    }

    private static class DrawFlow extends StrategyRequest<DrawFlowRequestResponse>
            implements ResponseCallback<DrawFlowRequestResponse> {
        DrawFlow(String posId, ResponseCallback<DrawFlowRequestResponse> callback) {
            super(posId, callback);
        }
    }
}
