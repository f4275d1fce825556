package com.talvotra.sdk.adlibrary.adsapi.flow;

import com.talvotra.sdk.adlibrary.api.flow.model.FlowData;

import java.util.List;

/**
 * Public flow (信息流) events, called on the main thread.
 */
public interface TALVOTRAFlowAdListener {

    void onError(int code, String message, String detail);

    void onClick();

    void onClose(FlowData flowData);

    void onExposure();

    void onLoaded(List<FlowData> list);
}
