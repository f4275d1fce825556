package com.talvotra.sdk.adlibrary.adsapi.flow;

import android.app.Activity;
import android.view.ViewGroup;

import com.talvotra.sdk.adlibrary.AdLoadListener;
import com.talvotra.sdk.adlibrary.ApiEndpoints;
import com.talvotra.sdk.adlibrary.EventCode;
import com.talvotra.sdk.adlibrary.FlowAdListener;
import com.talvotra.sdk.adlibrary.adsapi.AdsApiLoader;
import com.talvotra.sdk.adlibrary.api.flow.model.FlowData;
import com.talvotra.sdk.adlibrary.databean.AdBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Flow (信息流) ads. The flow adapters call onFlowAdClicked when an ad is shown, onFlowAdExposed
 * when it is clicked and onFlowAdReceived when it is closed. An adapter whose SDK renders into
 * the container itself hands over no list, and onLoaded is not called; an empty list is no ad.
 */
public class WESDKFLowAd extends AdsApiLoader<TALVOTRAFlowAdListener> {

    /**
     * Ad width in dp. Kept with the request; the channels read none.
     */
    private int width;

    private final List<FlowData> loaded = new ArrayList<>();

    public void setWidth(int width) {
        this.width = width;
    }

    public void loadAd(Activity activity, String adSlot, ViewGroup container, TALVOTRAFlowAdListener listener) {
        loaded.clear();
        loadAd(activity, container, adSlot, listener);
    }

    @Override
    protected String getAdType() {
        return "fLowAd";
    }

    @Override
    protected AdLoadListener getInternalListener() {
        return new Events();
    }

    @Override
    protected void requestStrategy() {
        requestBannerShaped(ApiEndpoints.INFOFLOW_ENCODE_PATH);
    }

    @Override
    protected void onError(TALVOTRAFlowAdListener listener, int code, String message, String detail) {
        listener.onError(code, message, detail);
    }

    private final class Events extends InternalListener implements FlowAdListener {
        @Override
        public void onAdReceived(AdBean bean) {

        }

        @Override
        public void onFlowAdListReceived(List<FlowData> list, AdBean bean) {
            onLoaded(bean);
            if (list == null) {
                // the SDK shows the ad in the container itself: there is no FlowData to hand over
                return;
            }
            if (list.isEmpty()) {
                onLoadError(adSlot, EventCode.EVENT_107, "flow ad list empty");
                return;
            }
            List<FlowData> items = new ArrayList<>(list);
            loaded.addAll(items);
            emit(l -> l.onLoaded(items));
        }

        @Override
        public void onFlowAdClicked(FlowData flowData, AdBean bean) {
            onExposed(bean);
            emit(TALVOTRAFlowAdListener::onExposure);
        }

        @Override
        public void onFlowAdExposed(FlowData flowData, AdBean bean) {
            onClicked(bean);
            emit(TALVOTRAFlowAdListener::onClick);
        }

        @Override
        public void onFlowAdReceived(FlowData flowData, AdBean bean) {
            FlowData closed = flowData != null || loaded.isEmpty() ? flowData : loaded.get(0);
            loaded.remove(closed);
            emit(l -> l.onClose(closed));
        }
    }
}
