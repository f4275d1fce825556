/*
 * Loads a Baidu content view in two stages. loadAd parses the channel, builds the request
 * parameters and records the request on the calling thread. It then posts the creation, insertion
 * and start of the view to the UI thread. statusListener then records each stage on the bean and
 * passes the outcome to the host or the listener.
 */
package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuAdView;
import com.talvotra.sdk.adlibrary.api.cpu.model.CpuData;
import com.talvotra.sdk.adlibrary.databean.AdBean;

/**
 * Baidu content (CPU) adapter: the content view for the app id and the content channel (the
 * bean's third-party ad id, a number) goes into the container and loads there. Its events reach
 * the CPU listener as CpuAdManager reads them: onAdError is the ad's impression, onAdSkipped the
 * content's, onAdClicked the ad's click, onAdClosed the exit.
 */
public final class BaiduCpuAdapter extends BaseAdAdapter<BaiduCpuAdapter> {
    private final CpuAdLoadListener listener;
    private CpuAdView cpuAdView;

    public BaiduCpuAdapter(Activity activity, String sdkName, String channel, String packageName, ViewGroup container, String placement, AdBean bean, CpuAdLoadListener listener) {
        super(activity, sdkName, channel, packageName, container, placement, bean);
        this.listener = listener;
    }

    @Override
    protected boolean checkSdkClasses() throws ClassNotFoundException {
        // Only the lookup matters: a ClassNotFoundException here makes the base class report 106
        // and skip loadAd.
        Class.forName(BaiduChannelInfo.getSdkPackage() + ".CpuAdView");
        return true;
    }

    @Override
    protected void loadAd() throws Exception {
        // A non-numeric ads id throws NumberFormatException, which the base loader reports as 105
        // before any event is recorded or view added.
        final int contentChannel = Integer.parseInt(bean.getThirdAdsId());
        // The builder is created by name through reflection; a failure here also ends as 105.
        final CPUWebAdRequestParam param = ((CPUWebAdRequestParam.Builder) getInstanceConstructor(BaiduChannelInfo.getCpuRequestBuilderClass()).newInstance())
                .setCustomUserId(bean.getUserId())
                .build();
        // The request is recorded and announced before the view exists, so the listener hears of
        // it even when the load later fails.
        bean.setEvent("1", System.currentTimeMillis());
        if (listener != null) {
            listener.onAdReceived(bean);
        }
        // The view must be built on the UI thread, so this is posted; cpuAdView stays null until
        // the runnable runs.
        activity.runOnUiThread(() -> {
            cpuAdView = new CpuAdView(activity, bean.getThirdAppId(), contentChannel, param, statusListener);
            container.addView(cpuAdView);
            cpuAdView.requestData();
        });
    }

    private final CpuAdView.StatusListener statusListener = new CpuAdView.StatusListener() {
        @Override
        public void onLoaded() {
            bean.setEvent("22", System.currentTimeMillis());
            // onLoadSuccess decides whether this channel's answer is kept; when it returns false
            // the view is taken back out of the container and the listener is not told.
            if (host.onLoadSuccess(bean.getChannelNumber(), placement, bean.getThirdAppId(), bean.getThirdAdsId())) {
                if (listener != null) {
                    listener.onCpuDataReceived(bean, new CpuData());
                }
            } else {
                container.removeView(cpuAdView);
            }
        }

        @Override
        public void onLoadError(String message) {
            bean.setEvent("6", System.currentTimeMillis());
            // The view is removed before the 105 failure goes to the host, with the SDK's message
            // inside the formatted error.
            container.removeView(cpuAdView);
            host.onLoadFail(bean.getChannelNumber(), placement, bean.getThirdAppId(), bean.getThirdAdsId(), EventCode.EVENT_105, ErrorFormatter.formatError(bean.getChannelName(), bean.getChannelNumber(), EventCode.EVENT_105, message), false, bean);
        }

        @Override
        public void onContentImpression(String id) {
            if (listener != null) {
                listener.onAdSkipped(bean, id);
            }
        }

        @Override
        public void onAdImpression(String id) {
            // Event "2" marks the ad's impression; content impressions record no event.
            bean.setEvent("2", System.currentTimeMillis());
            if (listener != null) {
                listener.onAdError(bean, id);
            }
        }

        @Override
        public void onAdClick() {
            bean.setEvent("3", System.currentTimeMillis());
            if (listener != null) {
                listener.onAdClicked(bean);
            }
        }

        @Override
        public void onExit() {
            if (listener != null) {
                listener.onAdClosed(bean);
            }
        }
    };
}
