package com.talvotra.sdk.adlibrary.api.cpu;

import com.talvotra.sdk.adlibrary.api.cpu.model.CpuData;

import java.util.Map;

/**
 * Public CPU (content) events that CpuAdManager relays through its handler.
 */
public interface CpuAdListener {

    void onExit();

    void onAdClicked();

    void onContentClicked();

    void onError(int code, String message, String detail);

    void onContentStatus(Map<String, Object> status);

    void onAdImpression(String info);

    void onContentImpression(String info);

    void onLoad(CpuData data);
}
