/*
 * Callbacks for a load that returns CpuData; error and skip add a string detail, and
 * onAdExtraReceived hands over a map of extra values with the bean.
 */
package com.talvotra.sdk.adlibrary;

import com.talvotra.sdk.adlibrary.api.cpu.model.CpuData;
import com.talvotra.sdk.adlibrary.databean.AdBean;

import java.util.Map;

public interface CpuAdLoadListener extends AdLoadListener {

    void onAdReceived(AdBean adBean);

    void onCpuDataReceived(AdBean adBean, CpuData cpuData);

    void onAdError(AdBean bean, String s);

    void onAdExtraReceived(AdBean adBean, Map<String, Object> map);

    void onAdExposed(AdBean bean);

    void onAdSkipped(AdBean bean, String s);

    void onAdClicked(AdBean bean);

    void onAdClosed(AdBean bean);

}
