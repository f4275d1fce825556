/*
 * Callbacks for flow ads: FlowData items singly or as a list, then exposure and click per item,
 * each with the AdBean that supplied it.
 */
package com.talvotra.sdk.adlibrary;

import com.talvotra.sdk.adlibrary.api.flow.model.FlowData;
import com.talvotra.sdk.adlibrary.databean.AdBean;

import java.util.List;

public interface FlowAdListener extends AdLoadListener {

    void onFlowAdReceived(FlowData flowData, AdBean adBean);

    void onAdReceived(AdBean adBean);

    void onFlowAdListReceived(List<FlowData> flowData, AdBean adBean);

    void onFlowAdExposed(FlowData flowData, AdBean adBean);

    void onFlowAdClicked(FlowData flowData, AdBean adBean);

}
