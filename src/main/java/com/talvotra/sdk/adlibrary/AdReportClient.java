/*
 * Sends ad-related HTTP GET requests through ApiRequest: one banner request with a callback, and
 * reports of success, errors, clicks, requests and exposure. Each report builds a string map,
 * encodes it with ParamEncoder and passes a null callback, so its outcome is never seen by the
 * caller. The banner request checks AdConfig first and answers EVENT_102 instead of calling out
 * when the SDK is not initialized. Several report methods read AdConfig without that check, so
 * they need init to have happened.
 */
package com.talvotra.sdk.adlibrary;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvotra.sdk.adlibrary.databean.AdBean;
import com.talvotra.sdk.adlibrary.databean.banner.BannerRequestResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告类HTTP请求
 */

public class AdReportClient {
    public static void requestBanner(Context context, String bannerId, ResponseCallback<BannerRequestResponse> callback){

        // A missing config and an unset init flag both end here: the callback, if one is given,
        // gets an empty URL, EVENT_102 and the message, and no request is made.
        if (AdConfig.config() == null || !AdConfig.config().getIsInitializeSkd()) {
            Log.e("init error", "sdk 未正常初始化");
            if (callback != null) {
                callback.onError("", EventCode.EVENT_102, "sdk 未正常初始化");
            }
            return;
        }
        String appId = AdConfig.config().getAppId();
        // ApiEndpoints builds the full URL from this path; the query carries only app_id and the
        // caller's banner id as ads_id.
        String url= ApiEndpoints.buildApiUrl("v6/banner/en64");
        Map<String, String> map = new HashMap<>();
        map.put("app_id", appId);
        map.put("ads_id", bannerId);
        // The callback hears the banner id, not HttpClient's request id, as first argument.
        ApiRequest.getWithParams(url, ParamEncoder.encode(map), new BannerCallback(bannerId, callback));
    }

    /**
     * Adds no behavior of its own: it hands the banner id and the caller's callback to
     * StrategyRequest and also has the ResponseCallback type.
     */
    private static class BannerCallback extends StrategyRequest<BannerRequestResponse>
            implements ResponseCallback<BannerRequestResponse> {
        BannerCallback(String bannerId, ResponseCallback<BannerRequestResponse> callback) {
            super(bannerId, callback);
        }
    }

    /**
     * Event types dispatched by reportEvent, from 1 for success to 4 for request.
     */
    public static final int typeSuccess = 1;
    public static final int typeError=2;
    public static final int typeClick=3;
    public static final int typeRequest=4;
    /**
     * Types outside 1 to 4 are ignored. An error report sends adInfo's type as its code and its
     * URL as the ad ID.
     */
    public static void reportEvent(int type, AdInfo adInfo){
        // adInfo must not be null for types 1 to 4, since every branch reads it; success, click
        // and request pass on its AdBean, which may itself be null.
        switch (type){
            case typeSuccess:
                reportSuccess(adInfo.getAdBean());
                break;
            case typeError:
                reportBannerError(adInfo.getId(),adInfo.getType(),adInfo.getTitle(),adInfo.getUrl());
                break;
            case typeClick:
                reportClick(adInfo.getAdBean());
                break;
            case typeRequest:
                reportBannerRequest(adInfo.getAdBean());
                break;
        }
    }

    /**
     * Sends an error report whatever type is passed, adding each channel's number and version; see
     * reportBannerErrorWithChannels.
     */
    public static void reportEventWithChannels(int type, AdInfo adInfo, List<AdBean> channels){
        reportBannerErrorWithChannels(adInfo.getId(),adInfo.getType(),adInfo.getTitle(),adInfo.getUrl(),channels);
    }



    /**
     * 成功上报接口
     * @param adBean AdBean
     */
    private static void reportSuccess(AdBean adBean) {
        String url = ApiEndpoints.buildApiUrl("v6/common/success");
        Map<String, String> mapParams = null;
        // With no AdBean the query holds only an empty event object; otherwise order_id and the
        // bean's status map as JSON are added to the map getMapParams returns.
        if(adBean == null) {
            mapParams = new HashMap<String, String>();
            mapParams.put("event", new JSONObject(new HashMap<>()).toJSONString());
        } else {
            mapParams = adBean.getMapParams();
            mapParams.put("order_id", adBean.getOrderId());
            mapParams.put("event", new JSONObject(adBean.getStatusMap()).toJSONString());
        }
        ApiRequest.getWithParams(url, ParamEncoder.encode(mapParams), null);
    }

    /**
     * 错误上报接口
     * @param orderId String
     * @param code int
     * @param errInfo String
     * @param adId String
     */
    private static void reportBannerError(String orderId, int code, String errInfo,String adId) {
        String url = ApiEndpoints.buildApiUrl("v6/banner/error");
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("code", String.valueOf(code));
        mapParams.put("order_id", orderId);
        mapParams.put("err_info", errInfo);
        mapParams.put("app_id", AdConfig.config().getAppId());
        mapParams.put("ads_id", adId);
        // The channel fields go out empty here; the WithChannels variant fills channelVersion.
        mapParams.put("channelNumber","");
        mapParams.put("channelVersion","");
        mapParams.put("extraInfo", "");
        ApiRequest.getWithParams(url, ParamEncoder.encode(mapParams), null);
    }
    /**
     * 错误上报接口
     * @param orderId String
     * @param code int
     * @param errInfo String
     * @param adId String
     */
    private static void reportBannerErrorWithChannels(String orderId, int code, String errInfo, String adId, List<AdBean> channels) {
        String url = ApiEndpoints.buildApiUrl("v6/banner/error");
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("code", String.valueOf(code));
        mapParams.put("order_id", orderId);
        mapParams.put("err_info", errInfo);
        mapParams.put("app_id", AdConfig.config().getAppId());
        mapParams.put("ads_id", adId);
        // For channels A and B with versions 3.1 and 2.0 this builds "A=3.1,B=2.0": pairs joined
        // by commas with none after the last. A null or empty list leaves it empty.
        StringBuffer channelVersion = new StringBuffer();
        if (channels != null && channels.size() > 0) {
            for (int i = 0; i < channels.size(); i++) {
                AdBean adBean = channels.get(i);
                channelVersion.append(adBean.channelNumber + "=" + adBean.getChannelVersion());
                if (i != channels.size() - 1) channelVersion.append(",");
            }
        }
        // channelNumber stays empty even when channels are given; the pairs travel only in
        // channelVersion.
        mapParams.put("channelNumber","");
        mapParams.put("channelVersion",channelVersion.toString());
        mapParams.put("extraInfo", "");
        ApiRequest.getWithParams(url, ParamEncoder.encode(mapParams), null);
    }

    /**
     * 点击上报接口
     * @param adBean AdBean
     */
    private static void reportClick(AdBean adBean) {
        String url = ApiEndpoints.buildApiUrl("v6/common/click");
        Map<String, String> mapParams = null;
        // Same shape as reportSuccess, sent to the click path.
        if(adBean == null) {
            mapParams = new HashMap<String, String>();
            mapParams.put("event", new JSONObject(new HashMap<>()).toJSONString());
        } else {
            mapParams = adBean.getMapParams();
            mapParams.put("order_id", adBean.getOrderId());
            mapParams.put("event", new JSONObject(adBean.getStatusMap()).toJSONString());
        }
        ApiRequest.getWithParams(url, ParamEncoder.encode(mapParams), null);
    }

    private static void reportBannerRequest(AdBean adBean) {
        String url = ApiEndpoints.buildApiUrl("v6/banner/request");
        Map<String, String> mapParams = null;
        // A null bean sends an empty query; otherwise the bean's map plus order_id, with no event
        // field.
        if(adBean == null) {
            mapParams = new HashMap<String, String>();
        } else {
            mapParams = adBean.getMapParams();
            mapParams.put("order_id", adBean.getOrderId());
        }
        ApiRequest.getWithParams(url, ParamEncoder.encode(mapParams), null);
    }


    public static void reportExposure(String orderId,String bannerId,List<AdBean> channels,Map<String, Object> eventMap) {
        // Nothing is sent without an order id, whether null or empty.
        if (TextUtils.isEmpty(orderId)){
            return;
        }
        String url = ApiEndpoints.buildApiUrl("v6/common/report");
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("order_id", orderId);
        mapParams.put("app_id", AdConfig.config().getAppId());
        mapParams.put("ads_id", bannerId);
        JSONObject topJb = new JSONObject();
        JSONArray channelJa=new JSONArray();
        // Starts at 2 and turns to 1 once any channel has isExpose equal to 1, never going back.
        // For channels with isExpose 0, 1 and 0, the per-channel values are 2, 1 and 2 and the top
        // value is 1.
        int isExpose=2;
        if (channels!=null&&channels.size()>0){
            for (int i=0;i<channels.size();i++){
                JSONObject jb=new JSONObject();
                AdBean adBean=channels.get(i);
                jb.put("channel_number",adBean.getChannelNumber());
                jb.put("third_app_id",adBean.getThirdAppId());
                jb.put("third_ads_id",adBean.getThirdAdsId());
                jb.put("is_exposure",adBean.isExpose==1?1:2);
                //没有一个曝光则不曝光
                isExpose=adBean.isExpose==1?1:isExpose;
                jb.put("err_info",adBean.getError());
                jb.put("pull_level",adBean.getPullLevel());
                jb.put("price",adBean.getPrice());
                jb.put("event",adBean.getStatusMap());
                channelJa.add(jb);
            }
        }

        // The whole payload goes as one JSON string in the data parameter: the channel array, the
        // caller's event map and the overall exposure flag.
        topJb.put("channel_data",channelJa);
        topJb.put("event",eventMap);
        topJb.put("is_exposure",isExpose);
        mapParams.put("data", topJb.toJSONString());
        ApiRequest.getWithParams(url, ParamEncoder.encode(mapParams), null);

    }


}
