/*
 * Wraps the ad SDK's splash, banner, reward video, interstitial and flow ads behind one shared
 * object. Each show method creates a new SDK ad object, casts the given Context to Activity,
 * starts loading and turns the SDK callbacks into calls on the one ADListener: success for load,
 * open or completion, and error for failures, closes and clicks. Callers get the instance from
 * getInstance and set the listener before showing; because there is only one listener, setting a
 * new one also redirects callbacks from ads still running.
 */
package com.dorverel.mygame.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bumptech.glide.RequestManager;
import com.talvotra.sdk.adlibrary.adsapi.banner.TALVOTRABannerAd;
import com.talvotra.sdk.adlibrary.adsapi.banner.TALVOTRABannerAdListener;
import com.talvotra.sdk.adlibrary.adsapi.flow.WESDKFLowAd;
import com.talvotra.sdk.adlibrary.adsapi.flow.TALVOTRAFlowAdListener;
import com.talvotra.sdk.adlibrary.adsapi.interstitial.TALVOTRAInterstitialAd;
import com.talvotra.sdk.adlibrary.adsapi.interstitial.TALVOTRAInterstitialAdListener;
import com.talvotra.sdk.adlibrary.adsapi.reward.TALVOTRARewardAd;
import com.talvotra.sdk.adlibrary.adsapi.reward.TALVOTRARewardAdListener;
import com.talvotra.sdk.adlibrary.adsapi.splash.TALVOTRASplashAd;
import com.talvotra.sdk.adlibrary.adsapi.splash.TALVOTRASplashAdListener;
import com.talvotra.sdk.adlibrary.api.flow.model.FlowData;

import java.util.ArrayList;
import java.util.List;

/**
 * Class: 广告配置
 */

public class MediationAdUtils {
    /**
     * Log tag used by the flow ad callbacks.
     */
    private static final String TAG = "adutils";
    private Context mContext;
    private RequestManager mRequestManager;
    private Button mCreativeButton;
    private FrameLayout mBannerContainer;
    private static MediationAdUtils adUtils;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private MediationAdUtils() {
    }

    /**
     * Lazily creates the single shared instance. All screens share its listener.
     */
    public static MediationAdUtils getInstance() {
        // The outer check skips the lock once the instance exists; the inner one stops two threads
        // that both passed the outer check from each making an instance.
        if (adUtils == null) {
            synchronized (MediationAdUtils.class) {
                if (adUtils == null) {
                    adUtils = new MediationAdUtils();
                }
            }
        }

        return adUtils;
    }

    /**
     * 开屏广告
     */

    public void showSplashAd(Context context, String adId, FrameLayout mSplashContainer){
        // The context must be an Activity or the cast throws ClassCastException; exposure and
        // click report nothing for splash ads.
        new TALVOTRASplashAd().loadAd((Activity) context, mSplashContainer, adId, new TALVOTRASplashAdListener() {
            @Override
            public void onError(int code, String message, String detail) {
                // Only code and message reach the text, because String.format ignores the extra
                // detail argument.
                String error_str = String.format("error [%d - %s]", code, message, detail);
                if (adListener != null) {
                    adListener.error(code, error_str);
                }
            }

            @Override
            public void onExposure() {

            }

            @Override
            public void onClick() {

            }

            @Override
            public void onLoaded() {
                if (adListener != null) {
                    // success(200) means loaded here. Elsewhere it means shown or opened, and 201
                    // means the reward video completed.
                    adListener.success(200);
                }
            }

            @Override
            public void onClose() {
                if (adListener != null) {
                    // Closes and clicks are reported through error(), not success(): 0 is close
                    // and 1 is click.
                    adListener.error(0, "关闭广告");
                }
            }
        });
    }

    /**
     * banner广告
     */
    public void showBannerAd(Context context, String adId, FrameLayout mBannerContainer) {
        // Unlike splash and reward, banner errors pass the SDK message as it is, not formatted.
        TALVOTRABannerAd bannerAd = new TALVOTRABannerAd();
        bannerAd.loadAd((Activity) context, mBannerContainer, adId, new TALVOTRABannerAdListener() {
            @Override
            public void onError(int code, String message, String detail) {
                if (adListener != null) {
                    adListener.error(code, message);
                }
            }

            @Override
            public void onReceive() {
                if (adListener != null) {
                    adListener.success(200);
                }
            }

            @Override
            public void onExposure() {

            }

            @Override
            public void onClosed() {
                if (adListener != null) {
                    adListener.error(0, "关闭广告");
                }
            }

            @Override
            public void onClicked() {
                if (adListener != null) {
                    adListener.error(1, "点击广告");
                }
            }
        });
    }

    /**
     * 激励视频广告
     */
    public void showVideo(Context context, String adId, String userId, String extraInfo) {

        // The user id and extra info must be set before loadAd so they are tied to this request.
        final TALVOTRARewardAd rewardAd = new TALVOTRARewardAd();
        rewardAd.setUserId(userId);
        rewardAd.setExtraInfo(extraInfo);
        // A typical run reports success(200) on show, success(201) on complete and error(0) on
        // close; load and reward only log, and cache and exposure only show toasts.
        rewardAd.loadAd((Activity) context, adId, new TALVOTRARewardAdListener() {
            @Override
            public void onError(int code, String message, String detail) {
                String error_str = String.format("error [%d - %s]", code, message, detail);
                if (adListener != null) {
                    adListener.error(code, error_str);
                }
            }

            @Override
            public void onLoaded() {
                Log.d("xxxxxxxx正常流程加载成功1111", "onLoaded: ");
            }

            @Override
            public void onCached() {
                // Uses the context passed to showVideo, which the callback keeps alive.
                Toast.makeText(context, "onCached", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onShow() {
                if (adListener != null) {
                    adListener.success(200);
                }
            }

            @Override
            public void onExpose() {
                Toast.makeText(context, "onExpose", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReward(String s) {
                //s订单号
                Log.d("orderidxxxxxx", "onReward: " + s);
            }

            @Override
            public void onClick() {
                if (adListener != null) {
                    adListener.error(1, "点击广告");
                }
            }

            @Override
            public void onComplete() {
                if (adListener != null) {
                    adListener.success(201);
                }
            }

            @Override
            public void onClose() {
                Log.d("xxxxxx", "onClose: ");
                if (adListener != null) {
                    adListener.error(0, "关闭广告");
                }
            }
        });
    }

    /**
     * 插全屏广告
     */
    public void showInterstitialAd(Context context, String adId) {

        TALVOTRAInterstitialAd interstitialAd = new TALVOTRAInterstitialAd();
        // Opening reports success(200); caching and exposure report nothing.
        interstitialAd.loadAd((Activity) context, adId, new TALVOTRAInterstitialAdListener() {
            @Override
            public void onError(int code, String message, String detail) {
                if (adListener != null) {
                    adListener.error(code, message);
                }
            }

            @Override
            public void onClick() {
                if (adListener != null) {
                    adListener.error(1, "点击广告");
                }
            }

            @Override
            public void onCached() {

            }

            @Override
            public void onClose() {
                if (adListener != null) {
                    adListener.error(0, "关闭广告");
                }
            }

            @Override
            public void onOpen() {
                if (adListener != null) {
                    adListener.success(200);
                }
            }

            @Override
            public void onExposure() {

            }
        });
    }

    /**
     * 信息流广告
     */
    public void showFlowAd(Context context, String adId, ViewGroup adContainer) {
        // Ads loaded by this call, kept so onClose can remove the one closed. The list is local to
        // this call.
        final List<FlowData> flowData = new ArrayList<>();
        WESDKFLowAd flowAd = new WESDKFLowAd();
        // 设置广告宽度（dp）
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        float density = dm.density;
        // Converts px to dp and truncates. For example, 1080 px at density 2.75 gives 392 dp, so
        // the ad width is 352.
        int dpWidth = (int) (dm.widthPixels / density);
        Log.e("************", dpWidth + "==========px" + dm.widthPixels);
        flowAd.setWidth(dpWidth - 40);
        // The rendered ad view is placed in adContainer by onLoaded, not by the SDK call itself.
        flowAd.loadAd((Activity) context, adId, adContainer, new TALVOTRAFlowAdListener() {
            @Override
            public void onError(int code, String message, String detail) {
                String error_str = String.format("error [%d - %s -  %s]", code, message, detail);
                if (adListener != null) {
                    adListener.error(code, error_str);
                }
            }

            @Override
            public void onClick() {
                Log.e(TAG, "xxx-FeedActivity onClick");
                if (adListener != null) {
                    adListener.error(1, "点击广告");
                }
            }

            @Override
            public void onClose(FlowData data) {
                Log.e(TAG, "xxx-FeedActivity onClose");
                // A closed ad is destroyed and the whole container is emptied.
                if (data != null) {
                    // Removal uses equals, so an ad not in the list leaves it unchanged; the
                    // destroy and clear still run.
                    flowData.remove(data);
                    // 释放广告资源,从容器中移除关闭的广告
                    data.onDestroy();
                    if (adContainer.getChildCount() > 0) {
                        adContainer.removeAllViews();
                    }
                }
                if (adListener != null) {
                    adListener.error(0, "关闭广告");
                }
            }

            @Override
            public void onExposure() {
                Log.e(TAG, "xxx-FeedActivity onExposure");
            }

            @Override
            public void onLoaded(List<FlowData> list) {
                Log.e(TAG, "xxx-FeedActivity onLoaded");
                // Every loaded ad is kept, but only the first is rendered and shown.
                flowData.addAll(list);
                Log.i(TAG, "xxx onADLoaded: " + list.size());
                // 将广告添加到广告容器中
                if (adContainer.getChildCount() > 0) {
                    adContainer.removeAllViews();
                }
                // The container is emptied first, so only one flow ad view is ever in it at a
                // time.
                FlowData data = list.get(0);
                // render() runs before getViews() is added to the container.
                data.render();
                adContainer.addView(data.getViews());
            }
        });
    }

    /**
     * Description:广告回调
     */
    public interface ADListener {
        /**
         * code is 200 or 201 on success. error codes are 0 for close, 1 for click, or the SDK's
         * own error code.
         */
        void success(int code);

        /**
         * Also carries close and click events; msg is "error [code - message]" for splash and
         * reward, adds the detail for flow ads, and is the bare SDK message for banner and
         * interstitial.
         */
        void error(int code, String msg);
    }

    /**
     * Read at callback time, not when the ad was requested.
     */
    private ADListener adListener;

    /**
     * Only one listener is kept, and a new one replaces the old. With null, every callback is
     * skipped.
     */
    public void setAdListener(ADListener adListener) {
        // No thread handling: the field is written and later read as it stands.
        this.adListener = adListener;
    }

}
