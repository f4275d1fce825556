package com.talvotra.sdk.adlibrary;

import android.content.Context;

import com.talvotra.sdk.adlibrary.databean.BaseDataResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Uploads the pending request records (table 请求上报) to the common request endpoint. The answer
 * is always parsed into the caller's type (postWithParams has no byte mode, though the path is a
 * /v5/ one); state "4" means taken.
 */
public class ReportUploadClient {

    public static void uploadReports(Context context, String reports, ResponseCallback<BaseDataResponse> callback) {
        Map<String, String> map = new HashMap<>();
        AdConfig config = AdConfig.config();
        map.put("app_id", config == null ? "" : config.getAppId());
        map.put("data", reports);
        ApiRequest.postWithParams(ApiEndpoints.buildApiUrl(ApiEndpoints.COMMON_REQUEST_PATH), ParamEncoder.encode(map), callback);
    }
}
