/*
 * Loads a short-video feed ("draw") placement and relays the loader's events to a DrawAdListener.
 * loadAd stores the activity, container, placement id and listener, resets the order id, candidate
 * list and timing map, and then asks DrawReporter for the placement's strategy. handleResponse
 * turns the strategy entries into AdBean candidates and starts AdLoaderFactory with a
 * StrategyConfig that includes adCount. It then passes the response's config values to the
 * callback. callback stamps times into trackData, sends DrawReporter reports, remembers the last
 * exposed bean, and posts codes that handler turns into listener calls. One shared instance holds
 * all this state, so each loadAd replaces the previous listener and tracking.
 */
package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.protobuf.InvalidProtocolBufferException;
import com.talvotra.sdk.adlibrary.Response.drawFlow.DrawFlow;
import com.talvotra.sdk.adlibrary.api.draw.DrawAdListener;
import com.talvotra.sdk.adlibrary.api.draw.DrawData;
import com.talvotra.sdk.adlibrary.databean.AdBean;
import com.talvotra.sdk.adlibrary.databean.drawflow.DrawFlowRequestResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告页(信息流) 短视频
 */
public class DrawAdManager extends BaseAdLoader<DrawAdListener> {
    /**
     * requestDrawFlow, handleResponse and the reports read these fields when they run, so a second
     * loadAd before the first response arrives makes that first response use the newer activity,
     * container and placement id.
     */
    private Activity activity;
    // 广告容器
    private ViewGroup container;
    //唯一实例
    private static DrawAdManager instance = null;
    // 分配名单
    private List<AdBean> adBeans;
    private String posId;
    // 监听器
    private DrawAdListener listener;

    /**
     * Set on each exposure and read by reportAdAction; loadAd does not clear it, so it can still
     * point at an ad from an earlier load.
     */
    private AdBean lastAd;

    // 本次请求的订单id
    private String orderId = "";

    // 上报用的时间点数据
    private Map<String, Object> trackData = new HashMap<>();

    // 分发广告数量
    private int adCount = 1;

    /**
     * Lazily creates the single shared instance, so every caller shares its listener, counters and
     * timing map; handler is created here on the Looper of the thread making that first call.
     */
    public static DrawAdManager getInstance() {
        if (instance == null) {
            instance = new DrawAdManager();
        }
        return instance;
    }

    /**
     * The stored count goes into the StrategyConfig of every later response and persists across
     * loads; it is not range-checked here, and the default is 1.
     */
    public DrawAdManager setAdCount(int count) {
        adCount = count;
        return this;
    }


    /***
     * 广告加载
     * @param activity
     * @param container
     * @param posId
     * @param listener
     */
    @Override
    public void loadAd(final Activity activity, final ViewGroup container, final String posId, DrawAdListener listener) {
        this.activity = activity;
        this.container = container;
        this.posId = posId;
        this.listener = listener;
        // The previous load's order is not reported for this one.
        orderId = "";
        // Clearing the candidate list and timing map keeps data from the previous load out of this
        // load's reports; "23" marks when this load began.
        adBeans = null;
        if (null != trackData) {
            trackData.clear();
            trackData.put("23", System.currentTimeMillis());
        }
        // 开始获取并请求广告链
        requestDrawFlow();
    }

    @Override
    public void loadAdWithType(Activity activity, ViewGroup container, String unitId, String strategyId, DrawAdListener listener) {

    }

    // 请求待选广告数据
    private void requestDrawFlow() {
        // 请求信息流广告配置
        DrawReporter.requestDrawFlow(activity, posId, new ResponseCallback<DrawFlowRequestResponse>() {
            @Override
            public void onFailure(String tag, int code, String msg) {
                // Both failure kinds go to callback; since loadAd has just emptied orderId, this
                // normally reaches the listener as code 9 without a summary report.
                callback.onError(tag, code, msg);
            }

            @Override
            public void onError(String tag, int code, String msg) {
                callback.onError(tag, code, msg);
            }

            @Override
            public void onSuccess(String tag, DrawFlowRequestResponse response, String msg) {
                handleResponse(tag, response, msg, activity, container, callback);
            }

            @Override
            public void onSuccessBytes(String tag, byte[] response, String msg) {
                try {
                    // Binary payloads are decoded as a protobuf video-feed message and converted
                    // to the same response type, so both success paths share handleResponse;
                    // malformed bytes end as EVENT_145 with the parser's message.
                    DrawFlowRequestResponse responseData = DrawFlowRequestResponse.fromProtobufData(DrawFlow.DataVideoInfoflowV5.parseFrom(response));
                    HttpClient.logDebug("", responseData.toString());
                    handleResponse(tag, responseData, msg, activity, container, callback);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                    callback.onError(tag, EventCode.EVENT_145, e.getMessage());
                }
            }
        });
    }

    /**
     * Either builds the ordered candidate list, starts the loader and forwards the config values,
     * or ends this load through callback's error path.
     */
    private void handleResponse(String tag, DrawFlowRequestResponse response, String msg, Activity activity, ViewGroup container, DrawAdLoadListener callback) {
        // A null response gives EVENT_107 while orderId is still empty, so only the listener hears
        // of it.
        if (null == response) {
            if (null != callback) {
                callback.onError(tag, EventCode.EVENT_107, "ad load error");
            }
            return;
        }

        // 获取到成功的数据时创建本次请求唯一id
        orderId = response.getOrderId();

        // 将策略的下发数据转换成数据类型
        List<AdBean> waitingList = new ArrayList<>();
        // orderId is stored before this check, so an empty strategy list still leads to a summary
        // report in onError when the response carried an order id; adBeans is still null in that
        // report.
        if (response.getStrategyArr().size() > 0) {
            // Each strategy entry becomes one AdBean, in the same order, sharing this response's
            // orderId; the last constructor argument here is the entry's third unit id.
            for (int i = 0, size = response.getStrategyArr().size(); i < size; i++) {
                DrawFlowRequestResponse.StrategyArrDTO adData = response.getStrategyArr().get(i);
                AdBean waitingAdInfo = new AdBean(
                        tag, // 广告位ID
                        adData.getChannelIdentifier(), // 渠道标识
                        adData.getChannelIdentifier(),
                        "",
                        adData.getSecretKey(),
                        adData.getThirdAppId(),
                        adData.getThirdAdsId(),
                        orderId,
                        5000,
                        adData.getAppId(),
                        adData.getAdsId(),
                        adData.getThirdUnitId()
                );
                // The pending user id and extra info are applied only when non-empty, so an empty
                // value leaves the bean's own value in place.
                if (!TextUtils.isEmpty(getPendingUserId())){
                    waitingAdInfo.setUserId(getPendingUserId());
                }
                if (!TextUtils.isEmpty(getPendingExtraInfo())){
                    waitingAdInfo.setExtraInfo(getPendingExtraInfo());
                }
                waitingList.add(waitingAdInfo);
                waitingAdInfo.setExposeWaitStart(String.valueOf(System.currentTimeMillis()));
            }
            // "1" marks when the candidate list was built; keeping it in adBeans lets exposure and
            // error reports include every candidate.
            trackData.put("1", System.currentTimeMillis());
            this.adBeans = waitingList;
            // Besides the placement id, strategy identifier and parallel count, this config
            // carries adCount, the number of ads the loader is asked for.
            StrategyConfig adConfig = new StrategyConfig();
            adConfig.setUnitId(tag);
            adConfig.setStrategyIdentifier(response.getStrategyIdentifier());
            adConfig.setParallelNumber(response.getParallelNumber());
            adConfig.setAdCount(adCount);
            AdLoaderFactory.getInstance().setConfig(adConfig).load(activity, container, waitingList,"drawAd", callback).startLoading();
            // 回调下发的配置信息
            if (null != callback) {
                // Sent after loading has started. onConfigReceived replaces non-positive values with
                // defaults before the listener sees them.
                callback.onConfigReceived(response.vxxlTime, response.vxxlNum);
            }
        } else {
            if (null != callback) {
                callback.onError(tag, EventCode.EVENT_110, "strategy data empty");
            }
        }
    }


    /**
     * Reports event 5 with the given number against the last exposed bean; before any exposure it
     * does nothing.
     */
    public void reportAdAction(int eventNum) {
        if (null != lastAd) {
            DrawReporter.report(5, eventNum, new AdInfo(lastAd));
        }
    }

    /**
     * Turns posted codes into listener calls: 1 onLoaded, 2 onExposure, 3 onVideoPlayStart, 4
     * onVideoPlayPause, 5 onVideoPlayResume, 6 onVideoPlayEnd, 7 onVideoPlayError, 8 onClick, 9
     * onError, 10 loadConfig.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1://广告数据加载
                    // Code 1 carries a list-form DrawAdResult, so getDataList is filled; the
                    // single-item codes read getData instead.
                    DrawAdResult result = (DrawAdResult) msg.obj;
                    if (listener != null) {
                        listener.onLoaded(result.getDataList());
                    }
                    break;
                case 2://广告曝光回调
                    DrawAdResult result2 = (DrawAdResult) msg.obj;

                    if (listener != null) {
                        listener.onExposure(result2.getData());
                    }
                    break;
                case 3://视频开始播放回调
                    DrawAdResult result3 = (DrawAdResult) msg.obj;
                    if (listener != null) {
                        listener.onVideoPlayStart(result3.getData());
                    }
                    break;
                case 4://视频暂停回调
                    DrawAdResult result4 = (DrawAdResult) msg.obj;
                    if (listener != null) {
                        listener.onVideoPlayPause(result4.getData());
                    }
                    break;
                case 5://视频恢复播放回调
                    DrawAdResult result5 = (DrawAdResult) msg.obj;

                    if (listener != null) {
                        listener.onVideoPlayResume(result5.getData());
                    }
                    break;
                case 6://播放结束
                    DrawAdResult result6 = (DrawAdResult) msg.obj;
                    if (listener != null) {
                        listener.onVideoPlayEnd(result6.getData());
                    }
                    break;
                case 7://播放出错
                    DrawAdResult result7 = (DrawAdResult) msg.obj;
                    if (listener != null) {
                        listener.onVideoPlayError(result7.getData());
                    }
                    break;
                case 8://广告点击回调
                    DrawAdResult result8 = (DrawAdResult) msg.obj;
                    if (listener != null) {
                        listener.onClick(result8.getData());
                    }
                    break;
                case 9://获取广告失败回调
                    AdErrorInfo errorInfo = (AdErrorInfo) msg.obj;
                    // obj is the AdErrorInfo built in callback's error paths; the listener gets
                    // its code, a user message that includes getChannelName, and the original
                    // message.
                    String errorMessage = "获取广告失败,请稍后重新获取【" + errorInfo.getChannelName() + "】";
                    if (listener != null) {
                        listener.onError(errorInfo.getErrorCode(), errorMessage, errorInfo.getErrorMessage());
                    }
                    break;
                case 10://配置信息下发回调
                    // Values arrive here already defaulted by onConfigReceived.
                    DrawConfigInfo configInfo = (DrawConfigInfo) msg.obj;
                    if (listener != null) {
                        listener.loadConfig(configInfo.getTime(), configInfo.getNum());
                    }
                    break;
                // An unknown code reaches the listener as error -1 instead of being ignored.
                default:
                    if (listener != null) {
                        listener.onError(-1, "获取广告失败,请稍后重新获取【-1】", "unKnow api handler");
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback, as the
            // Handler contract defines.
            return false;
        }
    });


    /**
     * Receives the loader's events. Each one may report through DrawReporter or record timing,
     * then wraps its data in a DrawAdResult and posts a code to handler.
     */
    final DrawAdLoadListener callback = new DrawAdLoadListener() {
        @Override
        public void onAdReceived(AdBean info) {

        }

        @Override
        public void onAdListReceived(List<AdItem> list) {
        }

        @Override
        public void onDrawAdReceived(DrawData info, AdBean adBean) {
            // Reported as event 3 with the item's position, or position 0 when info is null; code
            // 8 then delivers the event as onClick.
            DrawReporter.report(3, null != info ? info.getPosition() : 0, new AdInfo(adBean));
            sendMessage(handler, 8, new DrawAdResult(info, adBean));
        }

        @Override
        public void onDrawAdExposed(DrawData info, AdBean adBean) {
            // The bean is marked exposed, and "2" stamps the exposure time for the summary report
            // below.
            adBean.setIsExpose(1);
            trackData.put("2", System.currentTimeMillis());
            // Replaces the "22" time stored when the list arrived with the bean's own value, when
            // its status map has one.
            try {
                if (null != adBean.statusMap && null != adBean.statusMap.get("22"))
                    trackData.put("22", adBean.getStatusMap().get("22"));
            } catch (Exception e) {
            }
            // Event 1 carries the item's position, or 0 without data, before code 2 delivers
            // onExposure.
            DrawReporter.report(1, null != info ? info.getPosition() : 0, new AdInfo(adBean));
            sendMessage(handler, 2, new DrawAdResult(info, adBean));
            // Remembered so that later reportAdAction calls report against this exposed ad.
            lastAd = adBean;
            // Summary report under the bean's own order id, with the full candidate list and
            // timing map.
            DrawReporter.report(adBean.getOrderId(), posId, adBeans, trackData);
        }

        @Override
        public void onDrawAdClicked(DrawData info, AdBean adBean) {
            // Code 3 delivers this event as onVideoPlayStart.
            sendMessage(handler, 3, new DrawAdResult(info, adBean));
        }

        @Override
        public void onDrawAdClosed(DrawData info, AdBean adBean) {
            // Code 4 delivers this event as onVideoPlayPause.
            sendMessage(handler, 4, new DrawAdResult(info, adBean));
        }

        @Override
        public void onDrawAdSkipped(DrawData info, AdBean adBean) {
            // Code 5 delivers this event as onVideoPlayResume.
            sendMessage(handler, 5, new DrawAdResult(info, adBean));
        }

        @Override
        public void onDrawAdPlayStart(DrawData info, AdBean adBean) {
            // Code 6 delivers this event as onVideoPlayEnd.
            sendMessage(handler, 6, new DrawAdResult(info, adBean));
        }

        @Override
        public void onDrawAdPlayEnd(DrawData info, AdBean adBean) {
            // Code 7 delivers this event as onVideoPlayError.
            sendMessage(handler, 7, new DrawAdResult(info, adBean));
        }

        @Override
        public void onDrawAdListReceived(List<DrawData> rsp, AdBean adBean) {
            // "22" stamps when the item list arrived; code 1 then hands the whole list to
            // onLoaded.
            trackData.put("22", System.currentTimeMillis());
            sendMessage(handler, 1, new DrawAdResult(rsp, adBean));
        }

        // For example, (0, 20) becomes (3, 20), and (-1, 0) becomes (3, 10); positive values pass
        // through unchanged.
        @Override
        public void onConfigReceived(int time, int num) {
            // 未下发时使用默认值
            DrawConfigInfo configInfo = new DrawConfigInfo(
                    time <= 0 ? 3 : time,
                    num <= 0 ? 10 : num
            );
            sendMessage(handler, 10, configInfo);
        }

        @Override
        public void onError(String unitId, int errorCode, String errorMessage, List<AdBean> info) {
            // orderId stays empty until a response of this load carrying an order id has been
            // handled. Failures before that send no summary report, but the listener is still told.
            if (!TextUtils.isEmpty(orderId)) {
                // "6" stamps the failure time into the summary sent with the whole candidate list.
                trackData.put("6", System.currentTimeMillis());
                DrawReporter.report(orderId, posId, adBeans, trackData);
            }
            sendMessage(handler, 9, new AdErrorInfo(unitId, errorCode, errorMessage));
        }

        // Takes the same report-then-notify path as the overload above, for callers without a
        // waiting list.
        @Override
        public void onError(String unitId, int errorCode, String errorMessage) {
            if (!TextUtils.isEmpty(orderId)) {
                trackData.put("6", System.currentTimeMillis());
                DrawReporter.report(orderId, posId, adBeans, trackData);
            }
            sendMessage(handler, 9, new AdErrorInfo(unitId, errorCode, errorMessage));
        }

        // Transport failures take the same path, so the listener can tell them apart from other
        // errors only by their codes.
        @Override
        public void onFailure(String unitId, int errorCode, String errorMessage) {
            if (!TextUtils.isEmpty(orderId)) {
                trackData.put("6", System.currentTimeMillis());
                DrawReporter.report(orderId, posId, adBeans, trackData);
            }
            sendMessage(handler, 9, new AdErrorInfo(unitId, errorCode, errorMessage));
        }
    };
}
