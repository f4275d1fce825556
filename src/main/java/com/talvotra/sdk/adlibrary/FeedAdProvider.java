/*
 * Loads one native feed ad from the Umeng union SDK, builds a display view for it and hands that
 * view to a FlowAdListener. The caller runs initPushAgent, then loadFeedAd. The load result
 * arrives later on adLoadListener, which stores the ad in nativeAd, attaches event forwarding,
 * inflates and fills the item layout, and binds it for clicks. Every stage stamps the shared
 * adBean with an event code and the current time. Each failure goes both to sdkContext.reportError
 * and to LogUtils.error. Both public steps return this whatever happens, so calls can still be
 * chained after a failure.
 */
package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.union.UMNativeAD;
import com.umeng.union.api.UMUnionApi;
import com.umeng.union.widget.UMNativeLayout;
import com.talvotra.sdk.R;
import com.talvotra.sdk.adlibrary.api.flow.model.FlowData;
import com.talvotra.sdk.adlibrary.databean.AdBean;

import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Feed ad adapter over the Umeng union SDK, which is reached only through reflection. A missing
 * SDK class is reported as error 106 instead of crashing. prepareAd, requestAd and
 * showQueuedAd map to init, load and return-this.
 */
public class FeedAdProvider extends BaseAdSdkAdapter {
    private Activity activity;
    private String placementId = "";
    private String tag = "";
    private String sceneId = "";
    private String adSlotId = "";
    private AdBean adBean;
    /**
     * Clamped by the constructor to the range 1 to 3.
     */
    private int adCount = 1;
    private FlowAdListener callback;
    /**
     * Set only in onAdLoaded, once the ad is non-null and sdkContext.prepare agrees; it stays null
     * until then.
     */
    private UMNativeAD nativeAd;

    public FeedAdProvider(Activity activity, String tag, String placementId, String sceneId, String adSlotId, AdBean adBean, int adCount, FlowAdListener callback) {
        this.activity = activity;
        this.tag = tag;
        this.placementId = placementId;
        this.sceneId = sceneId;
        this.adSlotId = adSlotId;
        this.adBean = adBean;
        // Two steps clamp the count to 1..3. This line lifts zero or negative values to 1, and the
        // next line caps the raw argument at 3 or keeps the lifted value. For 5: 5, then 3. For 0:
        // 1, and since 0 > 3 is false, 1 stays. For 2: 2 stays.
        this.adCount = adCount <= 0 ? 1 : adCount;
        this.adCount = adCount > 3 ? 3 : this.adCount;
        this.callback = callback;
    }

    /**
     * Calls the static PushAgent.getInstance with the application context through reflection and
     * discards the result, so a missing push SDK surfaces as ClassNotFoundException or
     * NoSuchMethodException. Only the four reflection exceptions are caught, so a null activity
     * throws a NullPointerException out of this method.
     */
    public FeedAdProvider initPushAgent() {
        try {
            // Event "1" is stamped before the attempt, so it is recorded even when the SDK is
            // absent.
            adBean.setEvent("1", System.currentTimeMillis());
            getAccessibleMethod(
                    "com.umeng.message.PushAgent",
                    "getInstance", Context.class
            ).invoke(null, activity.getApplicationContext());
        } catch (NoSuchMethodException | ClassNotFoundException e) {
            e.printStackTrace();
            // Passes false as the seventh argument, as every 105 and 106 report in this class
            // does; the 107 reports pass true.
            sdkContext.reportError(
                    adBean.getChannelNumber(),
                    adSlotId,
                    adBean.getThirdAppId(),
                    adBean.getThirdAdsId(),
                    EventCode.EVENT_106,
                    ErrorFormatter.formatError(
                            adBean.getChannelName(),
                            adBean.getChannelNumber(),
                            EventCode.EVENT_106,
                            "No channel package at present " + e.getMessage()),
                    false,
                    adBean);
            LogUtils.error(tag, new SdkError(
                    EventCode.EVENT_106,
                    "No channel package at present " + e.getMessage()));
            // Event "6" is the stamp this class writes after each reported failure.
            adBean.setEvent("6", System.currentTimeMillis());
        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            sdkContext.reportError(
                    adBean.getChannelNumber(),
                    adSlotId,
                    adBean.getThirdAppId(),
                    adBean.getThirdAdsId(),
                    EventCode.EVENT_106,
                    ErrorFormatter.formatError(
                            adBean.getChannelName(),
                            adBean.getChannelNumber(),
                            EventCode.EVENT_106,
                            "unknown error " + e.getMessage()),
                    false,
                    adBean);
            LogUtils.error(tag, new SdkError(
                    EventCode.EVENT_106,
                    "unknown error " + e.getMessage()));
            adBean.setEvent("6", System.currentTimeMillis());
        }
        return this;
    }

    /**
     * Only starts an asynchronous load; the ad arrives on adLoadListener, not in the return value.
     */
    public FeedAdProvider loadFeedAd() {

        // TextUtils.isEmpty treats null and "" alike, so either one stops the load before the SDK
        // is touched.
        if (TextUtils.isEmpty(adBean.getThirdAdsId())) {
            sdkContext.reportError(
                    adBean.getChannelNumber(),
                    adSlotId,
                    adBean.getThirdAppId(),
                    adBean.getThirdAdsId(),
                    EventCode.EVENT_107,
                    ErrorFormatter.formatError(adBean.getChannelName(),
                            adBean.getChannelNumber(),
                            EventCode.EVENT_107,
                            "adId empty error"),
                    true,
                    adBean);
            LogUtils.error(tag,
                    new SdkError(EventCode.EVENT_107,
                            "adId empty error"));
            adBean.setEvent("6", System.currentTimeMillis());
        } else {
            try {
                // The listener hears onAdReceived before the load call is made, so it is told even
                // if the reflective call then fails. Because this runs inside the try, an
                // exception thrown by the listener is also reported as 105.
                if (callback != null) {
                    callback.onAdReceived(adBean);
                }
                // The static UMUnionSdk.loadFeedAd is looked up by its AdLoadListener parameter
                // type and receives adLoadListener.
                getAccessibleMethod(
                        "com.umeng.union.UMUnionSdk",
                        "loadFeedAd", UMUnionApi.AdLoadListener.class
                ).invoke(null, adLoadListener);
            } catch (Exception e) {
                // Any exception lands here, including a missing class or method, and is reported
                // as 105 rather than 106.
                e.printStackTrace();
                sdkContext.reportError(
                        adBean.getChannelNumber(),
                        adSlotId,
                        adBean.getThirdAppId(),
                        adBean.getThirdAdsId(),
                        EventCode.EVENT_105,
                        ErrorFormatter.formatError(
                                adBean.getChannelName(),
                                adBean.getChannelNumber(),
                                EventCode.EVENT_105,
                                "ad api object null"),
                        false,
                        adBean);
                LogUtils.error(tag, new SdkError(
                        EventCode.EVENT_105,
                        "ad adpi object null"));
                adBean.setEvent("6", System.currentTimeMillis());
            }
        }
        return this;
    }

    /**
     * Built as a field initializer, so it exists before the constructor body assigns the fields.
     * It reads adBean, callback and the other fields only when the SDK calls back.
     */
    private final UMUnionApi.AdLoadListener<UMNativeAD> adLoadListener = new UMUnionApi.AdLoadListener<UMNativeAD>() {
        @Override
        public void onSuccess(UMUnionApi.AdType adType, UMNativeAD adDisplay) {
            // Delegates to onAdLoaded, a helper declared only on this anonymous class.
            onAdLoaded(adType, adDisplay);
        }

        public void onAdLoaded(UMUnionApi.AdType adType, UMNativeAD ad) {
            // A null ad ends here silently, with no event stamp, no error report and no callback.
            if (ad != null) {
                adBean.setEvent("22", System.currentTimeMillis());
                // The ad is kept and shown only when sdkContext.prepare returns true for this
                // channel, slot and id set. Otherwise it is dropped without a report.
                if (sdkContext.prepare(adBean.getChannelNumber(), adSlotId, adBean.getThirdAppId(), adBean.getThirdAdsId())) {
                    FeedAdProvider.this.nativeAd = ad;
                    nativeAd.setAdEventListener(new UMUnionApi.AdEventListener() {
                        @Override
                        public void onExposed() {
                            // Exposure stamps event "2" and is passed to the listener's
                            // onFlowAdClicked, with a fresh FlowData built with 7 and no views.
                            adBean.setEvent("2", System.currentTimeMillis());
                            if (callback != null) {
                                callback.onFlowAdClicked(new FlowData(7), adBean);
                            }
                        }

                        @Override
                        public void onClicked(View view) {
                            try {
                                // A click stamps event "3" and goes to onFlowAdExposed, with a
                                // FlowData carrying the clicked view. Any exception here,
                                // including one from the listener, is swallowed.
                                adBean.setEvent("3", System.currentTimeMillis());
                                LogUtils.debug(tag, "onADClicked");
                                FlowData flowData = new FlowData(7);
                                flowData.setViews(view);
                                if (callback != null) {
                                    callback.onFlowAdExposed(flowData, adBean);
                                }
                            } catch (Exception exception) {
                            }
                        }

                        @Override
                        public void onError(int code, String message) {
                            // Filed under 107 and formatted with the code the SDK passes in.
                            sdkContext.reportError(
                                    adBean.getChannelNumber(),
                                    adSlotId,
                                    adBean.getThirdAppId(),
                                    adBean.getThirdAdsId(),
                                    EventCode.EVENT_107,
                                    ErrorFormatter.formatError(
                                            adBean.getChannelName(),
                                            adBean.getChannelNumber(),
                                            code,
                                            message),
                                    true,
                                    adBean
                            );
                            LogUtils.error(tag, new SdkError(
                                    EventCode.EVENT_107,
                                    String.format("onNoAD: on ad error, %d, %s", code, message)
                            ));
                            adBean.setEvent("6", System.currentTimeMillis());
                        }
                    });
                    List<FlowData> flowDataList = new ArrayList<>();
                    // Inflated with a null parent for each loaded ad; this view is what the
                    // listener receives inside FlowData.
                    View view = LayoutInflater.from(activity)
                            .inflate(R.layout.fn_upush_feed_item_layout, null);
                    UMNativeLayout adLayout = view.findViewById(R.id.ad_layout);
                    ImageView imageView = view.findViewById(R.id.iv_image);
                    TextView titleView = view.findViewById(R.id.tv_title);
                    TextView contentView = view.findViewById(R.id.tv_content);
                    // Everything up to bindView depends on a non-empty image URL. Without one, the
                    // title, content and binding are skipped, and the listener still gets an empty
                    // list.
                    if (!TextUtils.isEmpty(ad.getImageUrl())) {
                        try {
                            // The bitmap loads asynchronously. On success, setImageBitmap is
                            // posted to the UI thread through runOnUiThread; on failure, the image
                            // view stays as inflated. A malformed URL only skips the image,
                            // because the catch ends before the title and binding lines.
                            ImageLoader.loadBitmap(new URL(ad.getImageUrl()),
                                    0, 0, new ImageLoader.ImageCallback() {
                                        @Override
                                        public void onSuccess(Bitmap bitmap) {
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    imageView.setImageBitmap(bitmap);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onFailure(String errMsg) {

                                        }
                                    });
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                        titleView.setText(ad.getTitle());
                        contentView.setText(ad.getContent());
                        // The list holds at most this one entry, at position 1.
                        FlowData flowData = new FlowData(7);
                        flowData.setPosition(1);
                        flowData.setViews(view);
                        flowDataList.add(flowData);
                        List<View> clickViews = new ArrayList<>();
                        // Only the ad_layout container is registered as clickable.
                        clickViews.add(adLayout);
                        FeedAdProvider.this.nativeAd.bindView(activity, adLayout, clickViews);
                    }
                    if (callback != null) {
                        // Called on every path that passes the prepare check, with zero or one
                        // entry.
                        callback.onFlowAdListReceived(flowDataList, adBean);
                    }

                }

            }
        }

        @Override
        public void onFailure(UMUnionApi.AdType adType, String errMsg) {
            // The SDK gives no numeric code on this path, so -1 is formatted into both the report
            // message and the log line.
            sdkContext.reportError(
                    adBean.getChannelNumber(),
                    adSlotId,
                    adBean.getThirdAppId(),
                    adBean.getThirdAdsId(),
                    EventCode.EVENT_107,
                    ErrorFormatter.formatError(
                            adBean.getChannelName(),
                            adBean.getChannelNumber(),
                            -1,
                            errMsg),
                    true,
                    adBean
            );
            LogUtils.error(tag, new SdkError(
                    EventCode.EVENT_107,
                    String.format("onNoAD: on ad error, %d, %s", -1, errMsg)
            ));
            adBean.setEvent("6", System.currentTimeMillis());
        }

    };

    /**
     * Returns the same instance; showQueuedAd hands it back with no further work.
     */
    public FeedAdProvider self() {
        return this;
    }

    @Override
    public Object prepareAd() {
        return initPushAgent();
    }

    @Override
    public Object requestAd() {
        return loadFeedAd();
    }

    @Override
    public Object showQueuedAd() {
        return self();
    }

}
