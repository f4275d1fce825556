package com.talvotra.sdk.adlibrary.adsapi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.protobuf.InvalidProtocolBufferException;
import com.talvotra.sdk.adlibrary.AdInfo;
import com.talvotra.sdk.adlibrary.AdItem;
import com.talvotra.sdk.adlibrary.AdLoadListener;
import com.talvotra.sdk.adlibrary.AdLoaderFactory;
import com.talvotra.sdk.adlibrary.AdReportClient;
import com.talvotra.sdk.adlibrary.BaseAdLoader;
import com.talvotra.sdk.adlibrary.EventCode;
import com.talvotra.sdk.adlibrary.ResponseCallback;
import com.talvotra.sdk.adlibrary.StrategyConfig;
import com.talvotra.sdk.adlibrary.StrategyRequest;
import com.talvotra.sdk.adlibrary.Response.banner.Banner;
import com.talvotra.sdk.adlibrary.Response.interstitial.Interstitial;
import com.talvotra.sdk.adlibrary.databean.AdBean;
import com.talvotra.sdk.adlibrary.databean.StrategyResponse;
import com.talvotra.sdk.adlibrary.databean.banner.BannerRequestResponse;
import com.talvotra.sdk.adlibrary.databean.interstitial.InterstitialRequestResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * The path every public ad class takes, as the SDK's own loaders do: the slot's strategy from the
 * server, one AdBean per strategy entry, the load through AdLoaderFactory with the format's type
 * string, and the internal listener's events relayed to the public listener on the main thread
 * (a bridge call may arrive on any thread). Exposure, click and the order summary are reported.
 */
public abstract class AdsApiLoader<T> extends BaseAdLoader<T> {

    protected Activity activity;

    protected ViewGroup container;

    protected String adSlot;

    private T listener;

    private String orderId = "";

    private List<AdBean> adBeans;

    private final Map<String, Object> extras = new HashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The channel method that loads this format ("splashAd", "bannerAd", ...).
     */
    protected abstract String getAdType();

    protected abstract AdLoadListener getInternalListener();

    /**
     * Asks the server for the slot's strategy (requestInterstitialShaped / requestBannerShaped).
     */
    protected abstract void requestStrategy();

    protected abstract void onError(T listener, int code, String message, String detail);

    @Override
    public void loadAd(Activity activity, ViewGroup container, String adSlot, T listener) {
        this.activity = activity;
        this.container = container;
        this.adSlot = adSlot;
        this.listener = listener;
        this.orderId = "";
        extras.clear();
        extras.put("23", System.currentTimeMillis());
        requestStrategy();
    }

    @Override
    public void loadAdWithType(Activity activity, ViewGroup container, String adSlot, String unitId, T listener) {

    }

    /**
     * Calls the public listener on the main thread; dropped while there is none.
     */
    protected void emit(Consumer<T> event) {
        handler.post(() -> {
            if (listener != null) {
                event.accept(listener);
            }
        });
    }

    /**
     * Asks the server for the slot's strategy at an interstitial-shaped path (splash, reward,
     * interstitial) or a banner-shaped one (banner, flow).
     */
    protected void requestInterstitialShaped(String path) {
        new InterstitialStrategy(adSlot, new StrategyCallback<InterstitialRequestResponse>() {
            @Override
            InterstitialRequestResponse parse(byte[] bytes) throws InvalidProtocolBufferException {
                return InterstitialRequestResponse.fromProtobufData(Interstitial.DataInterstitialV5.parseFrom(bytes));
            }
        }).send(path);
    }

    protected void requestBannerShaped(String path) {
        new BannerStrategy(adSlot, new StrategyCallback<BannerRequestResponse>() {
            @Override
            BannerRequestResponse parse(byte[] bytes) throws InvalidProtocolBufferException {
                return BannerRequestResponse.fromProtobufData(Banner.DataBannerV5.parseFrom(bytes));
            }
        }).send(path);
    }

    private static class InterstitialStrategy extends StrategyRequest<InterstitialRequestResponse>
            implements ResponseCallback<InterstitialRequestResponse> {
        InterstitialStrategy(String slot, ResponseCallback<InterstitialRequestResponse> callback) {
            super(slot, callback);
        }
    }

    private static class BannerStrategy extends StrategyRequest<BannerRequestResponse>
            implements ResponseCallback<BannerRequestResponse> {
        BannerStrategy(String slot, ResponseCallback<BannerRequestResponse> callback) {
            super(slot, callback);
        }
    }

    /**
     * Starts the load of the beans; an empty strategy is error 110.
     */
    private void startLoading(int strategyIdentifier, int parallelNumber, List<AdBean> beans) {
        if (beans.isEmpty()) {
            onLoadError(adSlot, EventCode.EVENT_110, "strategy data empty");
            return;
        }
        extras.put("1", System.currentTimeMillis());
        adBeans = beans;
        StrategyConfig config = new StrategyConfig();
        config.setAdSlot(adSlot);
        config.setStrategyIdentifier(strategyIdentifier);
        config.setParallelNumber(parallelNumber);
        AdLoaderFactory.getInstance().setConfig(config).load(activity, container, beans,
                getAdType(), getInternalListener()).start();
    }

    /**
     * One AdBean per strategy entry, in server order; no answer is error 107.
     */
    private void onStrategy(StrategyResponse data) {
        if (data == null) {
            onLoadError(adSlot, EventCode.EVENT_107, "ad load error");
            return;
        }
        orderId = data.getOrderId();
        List<AdBean> beans = new ArrayList<>();
        if (data.getStrategyArr() != null) {
            for (StrategyResponse.StrategyArrDTO s : data.getStrategyArr()) {
                // The channel identifier fills both channel number and channel name.
                AdBean bean = new AdBean(adSlot, s.getChannelIdentifier(), s.getChannelIdentifier(), "",
                        s.getSecretKey(), s.getThirdAppId(), s.getThirdAdsId(), orderId, 5000,
                        s.getAppId(), s.getAdsId(), s.getThirdUnitId());
                if (!TextUtils.isEmpty(getPendingUserId())) {
                    bean.setUserId(getPendingUserId());
                }
                if (!TextUtils.isEmpty(getPendingExtraInfo())) {
                    bean.setExtraInfo(getPendingExtraInfo());
                }
                bean.setExposeWaitStart(String.valueOf(System.currentTimeMillis()));
                beans.add(bean);
            }
        }
        startLoading(data.getStrategyIdentifier(), data.getParallelNumber(), beans);
    }

    /**
     * Strategy answers: parsed JSON, or protobuf bytes (/v5/ paths, byte mode) that fail as 145.
     */
    private abstract class StrategyCallback<R extends StrategyResponse> implements ResponseCallback<R> {
        abstract R parse(byte[] bytes) throws InvalidProtocolBufferException;

        @Override
        public void onSuccess(String slot, R response, String sign) {
            onStrategy(response);
        }

        @Override
        public void onSuccessBytes(String slot, byte[] response, String sign) {
            try {
                onStrategy(parse(response));
            } catch (InvalidProtocolBufferException e) {
                onLoadError(adSlot, EventCode.EVENT_145, e.getMessage());
            }
        }

        @Override
        public void onError(String slot, int code, String msg) {
            onLoadError(adSlot, code, msg);
        }

        @Override
        public void onFailure(String slot, int code, String msg) {
            onLoadError(adSlot, code, msg);
        }
    }

    /**
     * The end of a request that brought no ad: the order summary (once there is an order) and
     * the public onError with the failing slot in the message.
     */
    protected void onLoadError(String slot, int code, String message) {
        if (!TextUtils.isEmpty(orderId)) {
            extras.put("6", System.currentTimeMillis());
            AdReportClient.reportExposure(orderId, adSlot, adBeans, extras);
        }
        String text = "获取广告失败,请稍后重新获取【" + slot + "】";
        emit(l -> onError(l, code, text, message));
    }

    /**
     * Base of the formats' internal listeners: every end without an ad goes to onLoadError.
     */
    protected abstract class InternalListener implements AdLoadListener {
        @Override
        public void onError(String slot, int code, String message) {
            onLoadError(slot, code, message);
        }

        @Override
        public void onError(String slot, int code, String message, List<AdBean> failBeans) {
            onLoadError(slot, code, message);
        }

        @Override
        public void onFailure(String slot, int code, String message) {
            onLoadError(slot, code, message);
        }

        @Override
        public void onAdListReceived(List<AdItem> list) {

        }
    }

    protected void onLoaded(AdBean bean) {
        extras.put("22", System.currentTimeMillis());
    }

    /**
     * The ad was shown: the bean is marked exposed, then the event and the order summary go out.
     */
    protected void onExposed(AdBean bean) {
        bean.setIsExpose(1);
        extras.put("2", System.currentTimeMillis());
        if (bean.statusMap != null && bean.statusMap.get("22") != null) {
            extras.put("22", bean.statusMap.get("22"));
        }
        AdReportClient.reportEvent(AdReportClient.typeSuccess, new AdInfo(bean));
        AdReportClient.reportExposure(bean.getOrderId(), adSlot, adBeans, extras);
    }

    protected void onClicked(AdBean bean) {
        AdReportClient.reportEvent(AdReportClient.typeClick, new AdInfo(bean));
    }
}
