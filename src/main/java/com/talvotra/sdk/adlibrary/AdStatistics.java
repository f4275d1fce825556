package com.talvotra.sdk.adlibrary;

import android.content.Context;

import com.talvotra.sdk.adlibrary.databean.AdBean;
import com.talvotra.sdk.adlibrary.databean.interstitial.InterstitialRequestResponse;

import java.util.List;
import java.util.Map;

/**
 * Server calls of FullScreenVideoAdLoader, beside AdReportClient: the full-screen strategy of a
 * slot (v5/fullinsertion/encode, answered as protobuf bytes); events and the order summary go as
 * AdReportClient sends them.
 */
public class AdStatistics {

    public static void requestStrategy(Context context, String slot, ResponseCallback<InterstitialRequestResponse> callback) {
        new Strategy(slot, callback).send(ApiEndpoints.FULLINSERTION_ENCODE_PATH);
    }

    /** Type 1 success (exposure), 2 error, 3 click, 4 request, as AdReportClient.reportEvent. */
    public static void reportEvent(int type, AdInfo info) {
        AdReportClient.reportEvent(type, info);
    }

    public static void reportOrder(String orderId, String slot, List<AdBean> beans, Map<String, Object> events) {
        AdReportClient.reportExposure(orderId, slot, beans, events);
    }

    private static class Strategy extends StrategyRequest<InterstitialRequestResponse>
            implements ResponseCallback<InterstitialRequestResponse> {
        Strategy(String slot, ResponseCallback<InterstitialRequestResponse> callback) {
            super(slot, callback);
        }
    }
}
