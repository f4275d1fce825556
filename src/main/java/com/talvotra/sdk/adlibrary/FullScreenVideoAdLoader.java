/*
 * Loads full-screen video ads in three stages. loadAd resets the per-load state and asks
 * AdStatistics for a strategy, and handleResponse turns each strategy entry into an AdBean and
 * hands the list to AdLoaderFactory under "fullScreenVideoAd". Channel events come back to the
 * private adListener, which stamps times into extras, reports statistics and posts numbered
 * messages to handler; only handler calls the caller's FullScreenAdListener. All state lives in
 * one shared instance, so a new loadAd replaces the previous load's slot, beans, order id and
 * listener.
 */
package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.protobuf.InvalidProtocolBufferException;
import com.talvotra.sdk.adlibrary.Response.interstitial.Interstitial;
import com.talvotra.sdk.adlibrary.api.fullScreenVideo.FullScreenAdListener;
import com.talvotra.sdk.adlibrary.databean.AdBean;
import com.talvotra.sdk.adlibrary.databean.interstitial.InterstitialRequestResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FullScreenVideoAdLoader extends BaseAdLoader<FullScreenAdListener> {

    private static FullScreenVideoAdLoader instance;

    private Activity activity;

    private ViewGroup container;

    private String adSlot;

    /**
     * Copied into each bean when the strategy response arrives, so setDirection must come before
     * that response to affect this load.
     */
    private int direction;

    /**
     * Order id from the latest strategy response; while empty, the error callbacks skip the order
     * report.
     */
    private String orderId = "";

    private List<AdBean> adBeans;

    /**
     * Timestamps for the order report under string keys: "23" at loadAd, "1" once beans are built,
     * "22" on load, "2" at play start and "6" on failure.
     */
    private Map<String, Object> extras = new HashMap<>();

    /**
     * The caller's listener, called only from handler.
     */
    private FullScreenAdListener listener;


    /**
     * Creates the loader on first call and returns that same object afterwards; its handler is
     * built then, so the first call must come from a thread that has a Looper, or Handler
     * construction throws.
     */
    public static FullScreenVideoAdLoader getInstance() {
        if (instance == null) {
            instance = new FullScreenVideoAdLoader();
        }
        return instance;
    }

    public FullScreenVideoAdLoader setDirection(int direction) {
        this.direction = direction;
        return this;
    }

    @Override
    public void loadAd(Activity activity, ViewGroup container, String adSlot, FullScreenAdListener listener) {
        this.activity = activity;
        this.container = container;
        this.adSlot = adSlot;
        this.listener = listener;
        // The previous load's order is not reported for this one.
        orderId = "";
        adBeans = null;
        if (extras != null) {
            // Cleared so timestamps from an earlier load do not reach this load's report.
            extras.clear();
            extras.put("23", System.currentTimeMillis());
        }
        requestAd();
    }

    @Override
    public void loadAdWithType(Activity activity, ViewGroup container, String adSlot, String unitId, FullScreenAdListener listener) {

    }

    private void requestAd() {

        // Every outcome goes to the internal adListener rather than the caller, so errors too pass
        // through the order report and the handler.
        AdStatistics.requestStrategy(activity, adSlot, new ResponseCallback<InterstitialRequestResponse>() {
            @Override
            public void onError(String adSlot, int errorCode, String message) {
                adListener.onError(adSlot, errorCode, message);
            }

            @Override
            public void onSuccess(String adSlot, InterstitialRequestResponse data, String message) {
                handleResponse(adSlot, data, message, activity, null, adListener);
            }

            @Override
            public void onSuccessBytes(String adSlot, byte[] data, String message) {
                try {
                    // Bytes are parsed as a protobuf message and converted; a parse failure is
                    // sent on as error EVENT_145 with the parser's message.
                    InterstitialRequestResponse resp = InterstitialRequestResponse.fromProtobufData(Interstitial.DataInterstitialV5.parseFrom(data));
                    handleResponse(adSlot, resp, message, activity, container, adListener);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                    adListener.onError(adSlot, EventCode.EVENT_145, e.getMessage());
                }

            }

            @Override
            public void onFailure(String adSlot, int errorCode, String message) {
                adListener.onFailure(adSlot, errorCode, message);
            }
        });
    }


    /**
     * A null response ends the load with EVENT_107, and an empty or missing strategy list ends it
     * with EVENT_110. Otherwise each entry becomes one bean with the response's order id, a 1000 *
     * 5L = 5000 timeout and the channel identifier in two argument positions. For example, three
     * entries give three beans, loaded under the response's strategy identifier and parallel
     * number.
     */
    private void handleResponse(String adSlot, InterstitialRequestResponse data, String message,
                               Activity activity, ViewGroup container, FullScreenVideoAdListener listener) {
        if (data == null) {
            if (listener != null) {
                listener.onError(adSlot, EventCode.EVENT_107, "ad load error");
            }
            return;
        }
        orderId = data.getOrderId();
        List<AdBean> adBeanList = new ArrayList<>();
        if (data.getStrategyArr() != null && data.getStrategyArr().size() > 0) {
            int length = data.getStrategyArr().size();
            for (int index = 0; index < length; index++) {
                InterstitialRequestResponse.StrategyArrDTO strategyBean = data.getStrategyArr().get(index);
                AdBean bean = new AdBean(adSlot, strategyBean.getChannelIdentifier(),
                        strategyBean.getChannelIdentifier(), "",
                        strategyBean.getSecretKey(), strategyBean.getThirdAppId(),
                        strategyBean.getThirdAdsId(), orderId, 1000 * 5L,
                        strategyBean.getAppId(), strategyBean.getAdsId(),
                        strategyBean.getThirdUnitId());
                bean.setDirection(direction);
                adBeanList.add(bean);
                bean.setExposeWaitStart(String.valueOf(System.currentTimeMillis()));
            }

            extras.put("1", System.currentTimeMillis());
            adBeans = adBeanList;

            StrategyConfig config = new StrategyConfig();
            config.setAdSlot(adSlot);
            config.setStrategyIdentifier(data.getStrategyIdentifier());
            config.setParallelNumber(data.getParallelNumber());
            AdLoaderFactory.getInstance().setConfig(config).load(activity, container,
                    adBeanList, "fullScreenVideoAd", listener).start();
        } else if (listener != null) {
            listener.onError(adSlot, EventCode.EVENT_110, "strategy data empty");
        }
    }


    public void show() {

    }

    /**
     * Bridges channel events to the caller: each callback posts a message to handler, whose what
     * codes are 1 loaded, 2 skipped, 4 clicked, 5 closed, 6 error, 7 play start and 8 play end.
     */
    private final FullScreenVideoAdListener adListener = new FullScreenVideoAdListener() {
        @Override
        public void onAdReceived(AdBean bean) {

        }

        @Override
        public void onAdLoaded(AdBean bean) {
            extras.put("22", System.currentTimeMillis());
            sendMessage(handler, 1, bean);
        }

        @Override
        public void onAdClicked(AdBean bean) {
            AdStatistics.reportEvent(3, new AdInfo(bean));
            sendMessage(handler, 4, bean);
        }

        @Override
        public void onAdClosed(AdBean bean) {
            sendMessage(handler, 5, bean);
        }

        @Override
        public void onAdSkipped(AdBean bean) {
            sendMessage(handler, 2, bean);
        }

        @Override
        public void onAdPlayStart(AdBean bean) {
            // Play start counts as the exposure: the bean is flagged, the stamp "2" is taken and
            // the order is reported here, the only order report outside the error callbacks.
            bean.setIsExpose(1);
            extras.put("2", System.currentTimeMillis());

            // A "22" value kept in the bean's own status map replaces the one taken at onAdLoaded;
            // any exception from reading it is ignored so the start is still reported.
            try {
                if (bean.statusMap != null && bean.statusMap.get("22") != null) {
                    extras.put("22", bean.getStatusMap().get("22"));
                }

            } catch (Exception e) {
            }
            AdStatistics.reportEvent(1, new AdInfo(bean));
            sendMessage(handler, 7, bean);
            AdStatistics.reportOrder(bean.getOrderId(), adSlot, adBeans, extras);
        }

        @Override
        public void onAdPlayEnd(AdBean bean) {
            sendMessage(handler, 8, bean);
        }

        @Override
        public void onAdListReceived(List<AdItem> adList) {

        }

        @Override
        public void onFailure(String adSlot, int errorCode, String message) {
            // This is skipped while orderId is empty, which is only the case before this load's
            // strategy response has set it.
            if (!TextUtils.isEmpty(orderId)) {
                extras.put("6", System.currentTimeMillis());
                AdStatistics.reportOrder(orderId, FullScreenVideoAdLoader.this.adSlot, adBeans, extras);
            }
            // The AdErrorInfo takes the adSlot argument of this callback, while the order report
            // above uses the loader's own field.
            sendMessage(handler, 6, new AdErrorInfo(adSlot, errorCode, message));
        }

        @Override
        public void onError(String adSlot, int errorCode, String message) {
            if (!TextUtils.isEmpty(orderId)) {
                extras.put("6", System.currentTimeMillis());
                AdStatistics.reportOrder(orderId, FullScreenVideoAdLoader.this.adSlot, adBeans, extras);
            }
            sendMessage(handler, 6, new AdErrorInfo(adSlot, errorCode, message));
        }

        // The failed bean list is not forwarded; the caller gets the same error message as from
        // the shorter onError.
        @Override
        public void onError(String adSlot, int errorCode, String message, List<AdBean> failAdBeans) {
            if (!TextUtils.isEmpty(orderId)) {
                extras.put("6", System.currentTimeMillis());
                AdStatistics.reportOrder(orderId, FullScreenVideoAdLoader.this.adSlot, adBeans, extras);
            }
            sendMessage(handler, 6, new AdErrorInfo(adSlot, errorCode, message));
        }
    };

    // Forwards loader events to the caller's listener
    final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // There is no case 3; a what value without a case is ignored.
            switch (msg.what) {
                case 1:
                    if (listener != null) {
                        listener.onLoad();
                    }
                    break;
                case 2:
                    if (listener != null) {
                        listener.onSkipped();
                    }
                    break;
                case 4:
                    if (listener != null) {
                        listener.onClick();
                    }
                    break;
                case 5:
                    if (listener != null) {
                        listener.onClose();
                    }
                    break;
                case 6:
                    AdErrorInfo adErrorInfo = (AdErrorInfo) msg.obj;
                    // The bracketed name is whatever the sender put in channelName, which in this
                    // loader is the ad slot; the channel's own message goes as the third argument.
                    String message = "获取广告失败" + ",请稍后重新获取【" + adErrorInfo.getChannelName() + "】";
                    if (listener != null) {
                        listener.onError(adErrorInfo.getErrorCode(), message, adErrorInfo.getErrorMessage());
                    }
                    break;
                case 7:
                    if (listener != null) {
                        listener.onPlayStart();
                    }
                    break;
                case 8:
                    if (listener != null) {
                        listener.onPlayEnd();
                    }
                    break;

            }
            // Returning false lets Handler's own handleMessage run as well, which this Handler
            // does not override.
            return false;
        }
    });
}
