package com.talvotra.sdk.adlibrary;

import java.util.HashMap;
import java.util.Map;

/**
 * One slot's strategy request to the server (app_id, ads_id), answered to the caller's callback
 * with the slot id as first argument instead of HttpClient's request id. ApiRequest reads the
 * response type from the callback's first interface, so each use is a subclass that names
 * ResponseCallback with its response type again.
 */
public abstract class StrategyRequest<T> implements ResponseCallback<T> {
    private final String slot;
    private final ResponseCallback<T> target;

    public StrategyRequest(String slot, ResponseCallback<T> target) {
        this.slot = slot;
        this.target = target;
    }

    /** Nothing is sent before the SDK is initialized: the callback gets 102. */
    public void send(String path) {
        if (AdConfig.config() == null || !AdConfig.config().getIsInitializeSkd()) {
            target.onError(slot, EventCode.EVENT_102, "sdk 未正常初始化");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("app_id", AdConfig.config().getAppId());
        map.put("ads_id", slot);
        ApiRequest.getWithParams(ApiEndpoints.buildApiUrl(path), ParamEncoder.encode(map), this);
    }

    @Override
    public void onSuccess(String url, T response, String sign) {
        target.onSuccess(slot, response, sign);
    }

    @Override
    public void onSuccessBytes(String url, byte[] response, String sign) {
        target.onSuccessBytes(slot, response, sign);
    }

    @Override
    public void onError(String url, int code, String msg) {
        target.onError(slot, code, msg);
    }

    @Override
    public void onFailure(String url, int code, String msg) {
        target.onFailure(slot, code, msg);
    }
}
