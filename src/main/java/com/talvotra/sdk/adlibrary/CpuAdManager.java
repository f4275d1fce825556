/*
 * Loads one content-feed ad placement and relays the loader's events to a CpuAdListener. loadAd
 * stores the activity, container, placement id and listener, resets the order id, candidate list
 * and timing map, and then asks AdReportClient for the placement's strategy. Either success path
 * feeds a BannerRequestResponse into handleResponse. handleResponse turns the strategy entries
 * into AdBean candidates and starts AdLoaderFactory with them. The loader reports back through
 * cpuCallback, which stamps times into trackData, sends reports, and passes a code to sendMessage.
 * handler turns each code into a listener call. All this state lives on one shared instance, so
 * each loadAd replaces the listener and the tracking data of any earlier load.
 */
package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.protobuf.InvalidProtocolBufferException;
import com.talvotra.sdk.adlibrary.Response.banner.Banner;
import com.talvotra.sdk.adlibrary.api.cpu.CpuAdListener;
import com.talvotra.sdk.adlibrary.api.cpu.model.CpuData;
import com.talvotra.sdk.adlibrary.databean.AdBean;
import com.talvotra.sdk.adlibrary.databean.banner.BannerRequestResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 信息流广告
 */

public class CpuAdManager extends BaseAdLoader<CpuAdListener> {
    // 分配名单
    private List<AdBean> adBeans;
    /**
     * requestData, handleResponse and the reports read these fields when they run, not when loadAd
     * is called, so a second loadAd before the first response arrives makes that first response
     * use the newer activity, container and placement id.
     */
    private Activity activity;
    private ViewGroup container;
    private String posId;

    //唯一实例
    private static CpuAdManager instance = null;

    /**
     * Read by handler at dispatch time, so events still in flight from an earlier load reach
     * whichever listener the latest loadAd set; may be null, which every handler case checks.
     */
    private CpuAdListener listener;

    /**
     * handleResponse copies userId, canPreload and extraInfo into every AdBean it builds, so they
     * must be set before the response arrives; the setters return this for chaining before loadAd.
     */
    private String userId;
    private boolean canPreload;

    private String extraInfo;

    // 本次请求的订单id
    private String orderId = "";

    // 上报用的时间点数据
    private Map<String, Object> trackData = new HashMap<>();

    /**
     * Lazily creates the single shared instance, so all callers share one listener, order id and
     * timing map; the handler field is created here too, on the Looper of the thread making that
     * first call.
     */
    public static CpuAdManager getInstance() {
        if (instance == null) {
            instance = new CpuAdManager();
        }
        return instance;
    }

    public String getUserId() {
        return userId;
    }

    public CpuAdManager setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public boolean isCanPreload() {
        return canPreload;
    }

    public CpuAdManager setCanPreload(boolean canPreload) {
        this.canPreload = canPreload;
        return this;
    }
    public String getExtraInfo() {
        return extraInfo;
    }

    public CpuAdManager setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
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
    public void loadAd(final Activity activity, final ViewGroup container, final String posId, CpuAdListener listener) {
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
        requestData();
    }

    @Override
    public void loadAdWithType(Activity activity, ViewGroup container, String unitId, String strategyId, CpuAdListener listener) {

    }

    // 请求待选广告数据
    private void requestData() {
        // 请求信息流广告配置
        AdReportClient.requestBanner(activity, posId, new ResponseCallback<BannerRequestResponse>() {
            @Override
            public void onFailure(String tag, int code, String msg) {
                // Both transport failure kinds go to cpuCallback; since loadAd has just emptied
                // orderId, this normally reaches the listener as code 4 without a summary report.
                cpuCallback.onFailure(tag, code, msg);
            }

            @Override
            public void onError(String tag, int code, String msg) {
                cpuCallback.onError(tag, code, msg);
            }

            @Override
            public void onSuccess(String tag, BannerRequestResponse response, String msg) {
                handleResponse(tag, response, msg, activity, container, cpuCallback);
            }

            @Override
            public void onSuccessBytes(String tag, byte[] response, String msg) {
                try {
                    // Binary payloads are decoded as a protobuf banner message and converted to
                    // the same response type, so both success paths share handleResponse;
                    // malformed bytes end as EVENT_145 with the parser's message.
                    BannerRequestResponse responseData = BannerRequestResponse.fromProtobufData(Banner.DataBannerV5.parseFrom(response));
                    HttpClient.logDebug("", responseData.toString());
                    handleResponse(tag, responseData, msg, activity, container, cpuCallback);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                    cpuCallback.onError(tag, EventCode.EVENT_145, e.getMessage());
                }
            }
        });
    }

    /**
     * Either builds the ordered candidate list and starts the loader, or ends this load through
     * cpuCallback's error path.
     */
    private void handleResponse(String tag, BannerRequestResponse response, String msg, Activity activity, ViewGroup container, CpuAdLoadListener cpuCallback) {
        // A null response gives EVENT_107 while orderId is still empty, so only the listener hears
        // of it and no summary report is sent.
        if (null == response) {
            if (null != cpuCallback) {
                cpuCallback.onError(tag, EventCode.EVENT_107, "ad load error");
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
        if(response.getStrategyArr().size()>0){
            // Each strategy entry becomes one AdBean, in the same order, and every bean gets this
            // response's orderId; three entries, for example, give a three-item list handed to the
            // loader as is.
            for (int i = 0, size = response.getStrategyArr().size(); i < size; i++) {
                BannerRequestResponse.StrategyArrDTO adData = response.getStrategyArr().get(i);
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
                        getUserId()
                );
                waitingAdInfo.setExtraInfo(getExtraInfo());
                waitingAdInfo.setCanPreload(isCanPreload());
                waitingList.add(waitingAdInfo);
                // The bean was already added, but the list holds this same object, so the stamp
                // still shows up in the listed bean.
                waitingAdInfo.setExposeWaitStart(String.valueOf(System.currentTimeMillis()));
            }
            // "1" marks when the candidate list was built; storing the list in adBeans lets later
            // exposure and error reports include every candidate.
            trackData.put("1", System.currentTimeMillis());
            this.adBeans = waitingList;
            // The loader gets the placement id, the response's strategy identifier and its
            // parallel count; the "cpuAd" type and cpuCallback route its events back into this
            // class.
            StrategyConfig adConfig = new StrategyConfig();
            adConfig.setUnitId(tag);
            adConfig.setStrategyIdentifier(response.getStrategyIdentifier());
            adConfig.setParallelNumber(response.getParallelNumber());

            AdLoaderFactory.getInstance().setConfig(adConfig).load(activity, container, waitingList ,"cpuAd", cpuCallback).startLoading();
        }else {
            if (null != cpuCallback) {
                cpuCallback.onError(tag, EventCode.EVENT_110, "strategy data empty");
            }
        }
    }


    /**
     * Turns posted codes into listener calls: 1 onExit, 2 onAdClicked, 3 onContentClicked, 4
     * onError, 5 onContentStatus, 6 onAdImpression, 7 onContentImpression, 8 onLoad.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1://close  广告关闭
                    if (listener != null) listener.onExit();
                    break;
                case 2://onAdClicked  广告交互点击
                    if (listener != null) listener.onAdClicked();
                    break;
                case 3://onContentClicked  广告内容点击
                    if (listener != null) listener.onContentClicked();
                    break;
                case 4://fail  广告获取失败
                    // obj is the AdErrorInfo built in cpuCallback's error paths; the listener gets
                    // its code, a user message that includes getChannelName, and the original
                    // message.
                    AdErrorInfo errorInfo = (AdErrorInfo) msg.obj;
                    if (listener != null) {
                        String errorMessage = "获取广告失败,请稍后重新获取【" + errorInfo.getChannelName() + "】";
                        listener.onError(errorInfo.getErrorCode(), errorMessage, errorInfo.getErrorMessage());
                    }
                    break;
                case 5://onContentStatus  内容状态
                    if (listener != null) listener.onContentStatus((Map<String, Object>) msg.obj);
                    break;
                case 6://onImpression  广告展示成功
                    String impressionInfo = (String) msg.obj;
                    if (listener != null) listener.onAdImpression(impressionInfo);

                    break;
                case 7://onContentImpression  广告内容展示
                    String text = (String) msg.obj;
                    if (listener != null) listener.onContentImpression(text);
                    break;
                case 8://onLoad  广告获取成功
                    CpuData temData = (CpuData) msg.obj;
                    // A null CpuData is dropped without telling the listener.
                    if (temData != null && null != listener) listener.onLoad(temData);
                    break;
                // An unknown code reaches the listener as error -1 instead of being ignored.
                default:
                    if (listener != null)
                        listener.onError(-1, "获取广告失败,请稍后重新获取【-1】", "unKnow api handler");
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback, as the
            // Handler contract defines.
            return false;
        }
    });

    /**
     * Receives the loader's per-candidate events. Each one records timing and sends reports where
     * needed, then posts a code so that the listener is called on the handler's thread.
     */
    private final CpuAdLoadListener cpuCallback = new CpuAdLoadListener() {

        @Override
        public void onAdReceived(AdBean info) {

        }

        // This event is handled as an impression. The bean is marked exposed, and "2" stamps the
        // time. "22" takes the bean's own status value when it has one. Event 1 is reported, code
        // 6 hands the text to onAdImpression, and the full candidate list is reported under the
        // bean's order id.
        @Override
        public void onAdError(AdBean info, String text) {
            info.setIsExpose(1);
            trackData.put("2", System.currentTimeMillis());
            // Any failure while reading the status map is ignored, so the impression is still
            // reported.
            try {
                if (null != info.statusMap && null != info.statusMap.get("22"))
                    trackData.put("22", info.getStatusMap().get("22"));
            } catch (Exception e) {
            }
            AdReportClient.reportEvent(1, new AdInfo(info));
            sendMessage(handler, 6, text);
            AdReportClient.reportExposure(info.getOrderId(), posId, adBeans, trackData);
        }

        @Override
        public void onAdClicked(AdBean info) {
            // Reported as event 3 before code 2 tells the listener of the click.
            AdReportClient.reportEvent(3, new AdInfo(info));
            sendMessage(handler, 2, info);
        }

        @Override
        public void onAdSkipped(AdBean info, String text) {

            // Code 7 hands this text to onContentImpression; nothing is reported.
            sendMessage(handler, 7, text);
        }

        @Override
        public void onAdExposed(AdBean info) {
            // Code 3 delivers this event as onContentClicked; nothing is reported.
            sendMessage(handler, 3, info);
        }

        @Override
        public void onAdListReceived(List<AdItem> itemList) {

        }

        @Override
        public void onAdExtraReceived(AdBean info, Map<String, Object> map) {
            // Code 5 hands the extra map unchanged to onContentStatus.
            sendMessage(handler, 5, map);
        }

        @Override
        public void onAdClosed(AdBean info) {
            // Code 1 calls onExit on the listener.
            sendMessage(handler, 1, info);
        }

        @Override
        public void onCpuDataReceived(AdBean info, CpuData data) {
            // Stamped when content data arrives. The exposure path later replaces "22" with the
            // bean's own value when the bean's status map has one.
            trackData.put("22", System.currentTimeMillis());
            // Code 8 reaches onLoad only when data is non-null.
            sendMessage(handler, 8, data);
        }

        @Override
        public void onError(String unitId, int code, String errorMessage, List<AdBean> waitList) {
            // orderId stays empty until a response of this load carrying an order id has been
            // handled. Failures before that send no summary report, but the listener still gets
            // the error.
            if (!TextUtils.isEmpty(orderId)) {
                // "6" stamps the failure time into the summary sent with the whole candidate list.
                trackData.put("6", System.currentTimeMillis());
                AdReportClient.reportExposure(orderId, posId, adBeans, trackData);
            }
            sendMessage(handler, 4, new AdErrorInfo(unitId, code, errorMessage));
        }

        // Takes the same report-then-notify path as the overload above, for callers without a
        // waiting list.
        @Override
        public void onError(String unitId, int code, String errorMessage) {
            if (!TextUtils.isEmpty(orderId)) {
                trackData.put("6", System.currentTimeMillis());
                AdReportClient.reportExposure(orderId, posId, adBeans, trackData);
            }
            sendMessage(handler, 4, new AdErrorInfo(unitId, code, errorMessage));
        }

        // Transport failures take the same path, so the listener can tell them apart from other
        // errors only by their codes.
        @Override
        public void onFailure(String unitId, int code, String msg) {
            if (!TextUtils.isEmpty(orderId)) {
                trackData.put("6", System.currentTimeMillis());
                AdReportClient.reportExposure(orderId, posId, adBeans, trackData);
            }
            sendMessage(handler, 4, new AdErrorInfo(unitId, code, msg));
        }
    };
}
