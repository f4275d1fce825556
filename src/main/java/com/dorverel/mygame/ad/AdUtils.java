/*
 * Shows splash and banner ads through the ad SDK and opens separate activities for short-video and
 * feed ads. All ad kinds report to the one ADListener set through setAdListener, using fixed
 * integer codes: 0 splash shown, 1 to 3 splash closed with that close type, 4 banner clicked, 5
 * banner creative clicked, 6 banner shown; load and render failures go to error. A banner travels
 * showBannerAd, then render, then showAd, then setAdData, then bindDislikeAction. mCreativeButton
 * is shared between setAdData and the download listener so download progress can rewrite the
 * button text.
 */
package com.dorverel.mygame.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.dorverel.mygame.MyApplication;
import com.dorverel.mygame.R;
import com.dorverel.mygame.TTAdManagerHolder;
import com.dorverel.mygame.util.UIUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Class: 广告配置
 */

public class AdUtils {
    private static final String TAG = "adutils";
    private Context mContext;
    private RequestManager mRequestManager;
    /**
     * Lazily created single instance; the constructor is private, so getInstance is the only way
     * to obtain it.
     */
    private static AdUtils adUtils;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private AdUtils() {
    }

    /**
     * Checks for null before and again inside the class lock, so two threads racing on the first
     * call still leave one instance assigned.
     */
    public static AdUtils getInstance() {
        if (adUtils == null) {
            synchronized (AdUtils.class) {
                if (adUtils == null) {
                    adUtils = new AdUtils();
                }
            }
        }

        return adUtils;
    }


    /**
     * Description: 开屏广告
     */
    private static final int AD_TIME_OUT = 3000;

    /**
     * The context is cast to Activity, so passing an application or service context throws
     * ClassCastException.
     */
    public void showSplashAd(Context context, String adId, FrameLayout mSplashContainer) {
        DisplayMetrics dm = new DisplayMetrics();
        Activity a = (Activity) context;
        a.getWindowManager().getDefaultDisplay().getRealMetrics(dm);

        // Template rendering takes the full screen in dp while image sizing takes it in pixels, so
        // both units are computed from the same screen size.
        float widthDp = UIUtils.getScreenWidthDp(context);
        int widthPx = UIUtils.getScreenWidthInPx(context);
        int heightPx = UIUtils.getScreenHeight(context);
        float heightDp = UIUtils.px2dip(context, heightPx);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setExpressViewAcceptedSize(widthDp, heightDp)
                .setImageAcceptedSize(widthPx, heightPx)
                .build();

        // Built before loading but attached only once rendering succeeds, so show and close
        // callbacks arrive only for an ad that actually reached the container.
        CSJSplashAd.SplashAdListener listener = new CSJSplashAd.SplashAdListener() {
            //展示成功的回调
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                Log.d(TAG, "onAdShow");
                if (adListener != null) {
                    adListener.success(0);
                }
            }

            //点击的回调
            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                Log.d(TAG, "onAdClicked");

            }

            //关闭的回调
            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                // Close types 1, 2 and 3 are forwarded unchanged as success codes; any other close
                // type produces no callback at all.
                if (closeType == 1) {
                    if (adListener != null) {
                        adListener.success(1);
                    }
                } else if (closeType == 2) {
                    if (adListener != null) {
                        adListener.success(2);
                    }
                } else if (closeType == 3) {
                    if (adListener != null) {
                        adListener.success(3);
                    }
                }
            }
        };
        // AD_TIME_OUT gives the request 3000 ms; a load that runs past it is expected to come back
        // through onSplashLoadFail.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            //请求失败时的回调
            @Override
            public void onSplashLoadFail(CSJAdError error) {
                if (adListener != null) {
                    adListener.error(error.getCode(), error.getMsg());
                }
            }

            //请求成功的回调
            @Override
            public void onSplashLoadSuccess() {
            }

            //渲染成功的回调
            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                // A null ad here is dropped without calling the listener, so the caller gets
                // neither success nor error.
                if (csjSplashAd == null) {
                    return;
                }

                // The view is placed in the container first and the listener attached afterwards;
                // mSplashContainer must still be attached when rendering completes.
                csjSplashAd.showSplashView(mSplashContainer);
                csjSplashAd.setSplashAdListener(listener);
            }

            //渲染失败的回调
            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError error) {
                // Render failures reuse the same error callback as load failures, so the listener
                // cannot tell the two apart.
                if (adListener != null) {
                    adListener.error(error.getCode(), error.getMsg());
                }
            }


        }, AD_TIME_OUT);
    }


    /**
     * Description: Banner广告（以原生广告方式加载）
     */
    private TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(MyApplication.getAppContext());
    public void showBannerAd(Context context, String adId, FrameLayout bannerContainer) {
        // Asks for the permissions the SDK needs before the request; the call is made on every
        // banner load.
        TTAdManagerHolder.get().requestPermissionIfNecessary(context);

        // Requests exactly one ad with a 600 by 257 image and a 350 by 300 template size, and
        // supportRenderControl lets the code trigger rendering itself through render().
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setImageAcceptedSize(600, 257)
                .supportRenderControl()
                .setExpressViewAcceptedSize(350, 300)
                .setAdCount(1)//广告数量,返回的广告list大小
                .build();

        // Load errors go straight to adListener.error with the SDK's code and message.
        mTTAdNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                if (adListener != null) {
                    adListener.error(code, message);
                }
            }

            //广告加载成功
            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                // Only the first ad of the list is used, matching setAdCount(1); a null first
                // entry ends the flow with no callback.
                if (list.get(0) == null) {
                    return;
                }
                final TTNativeAd ad = list.get(0);
                /**
                 * 主动调用 render 渲染广告，渲染成功后展示
                 */
                ad.setExpressRenderListener(new TTNativeAd.ExpressRenderListener() {
                    @Override
                    public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                        showAd(context, ad, bannerContainer);
                    }
                });
                // Rendering starts only here; the banner is inserted into the container in
                // onRenderSuccess, not on load.
                ad.render();
            }
        });
    }

    /**
     * Points at the creative button of the most recently shown banner, so download progress always
     * updates that banner.
     */
    private Button mCreativeButton;

    /**
     * Inflates without attaching so the view can replace whatever the container held; earlier
     * banners are removed rather than stacked.
     */
    private void showAd(final Context context, TTNativeAd ad, FrameLayout bannerContainer) {

        //原生广告的布局
        View bannerView = LayoutInflater.from(context).inflate(R.layout.native_ad, bannerContainer, false);

        // If inflation returns no view, the container keeps its previous contents.
        if (bannerView == null) {
            return;
        }
        // Cleared before the old banner is removed so download callbacks stop writing to a
        // detached button until setAdData finds the new one.
        mCreativeButton = null;
        bannerContainer.removeAllViews();
        bannerContainer.addView(bannerView);
        //设置广告的标题、描述
        setAdData(bannerView, ad,context, bannerContainer);
    }

    /**
     * Fills the inflated layout from the ad and registers its views with the SDK; clickViews holds
     * the main image only when the first image is valid, so an ad without one has no plain
     * clickable view.
     */
    private void setAdData(View bannerView, TTNativeAd ad,Context context, FrameLayout bannerContainer) {
        //设置广告的title
        TextView titleView = bannerView.findViewById(R.id.tv_native_ad_title);
        titleView.setText(ad.getTitle());
        //设置广告的描述
        TextView descriptionView = bannerView.findViewById(R.id.tv_native_ad_desc);
        descriptionView.setText(ad.getDescription());
        //关闭按钮
        final ImageView dislike = bannerView.findViewById(R.id.img_native_dislike);
        // setAdData passes false, so bindDislikeAction always takes the SDK's default dislike
        // dialog path from here.
        bindDislikeAction(ad,dislike,false,context, bannerContainer);

        //可点击的View列表
        List<View> clickViews = new ArrayList<>();
        // Only the first image is shown; a missing or empty list leaves the image view blank.
        if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            TTImage image = ad.getImageList().get(0);

            if (image != null && image.isValid()) {
                ImageView imageView = bannerView.findViewById(R.id.iv_native_image);
                clickViews.add(imageView);
                Glide.with(bannerView.getContext()).load(image.getImageUrl()).into(imageView);
            }
        }

        //设置icon
        TTImage icon = ad.getIcon();
        if (icon != null && icon.isValid()) {
            ImageView imageView = bannerView.findViewById(R.id.iv_native_icon);
            Glide.with(bannerView.getContext()).load(icon.getImageUrl()).into(imageView);
        }

        //创意按钮
        mCreativeButton = bannerView.findViewById(R.id.btn_native_creative);
        //按交互类型为按钮设置属性
        int interactionType = ad.getInteractionType();
        // Interaction types 2 and 3 show the button as "查看详情", 5 as "立即拨打", and 4 shows it with
        // text set later by the download listener; every other type hides the button.
        switch (interactionType) {
            case 2:
            case 3:
                mCreativeButton.setVisibility(View.VISIBLE);
                mCreativeButton.setText("查看详情");
                break;
            case 4:
                //下载类型，设置下载监听
                ad.setActivityForDownloadApp((Activity) context);
                mCreativeButton.setVisibility(View.VISIBLE);
                // The listener is the shared field, so only the latest download ad drives the text
                // of mCreativeButton.
                ad.setDownloadListener(mDownloadListener); // 注册下载监听器
                break;
            case 5:
                mCreativeButton.setVisibility(View.VISIBLE);
                mCreativeButton.setText("立即拨打");
                break;
            default:
                mCreativeButton.setVisibility(View.GONE);
        }
        //创意按钮需要放在clickCreativeViews中
        List<View> clickCreativeViews = new ArrayList<>();
        // The whole banner goes in nativeViews, the creative button in clickCreativeViews, and the
        // dislike view is passed separately so the SDK tells those click kinds apart.
        List<View> nativeViews = new ArrayList<>();
        nativeViews.add(bannerView);
        clickCreativeViews.add(mCreativeButton);

        //广告logo
        ImageView adLogo = bannerView.findViewById(R.id.iv_native_ad_logo);
        adLogo.setImageBitmap(ad.getAdLogo());

        // Clicks and impressions reach the caller only through these callbacks, as success codes
        // 4, 5 and 6.
        ad.registerViewForInteraction((ViewGroup) bannerView, clickViews, nativeViews, clickCreativeViews, dislike, new TTNativeAd.AdInteractionListener() {
            //banner被点击
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                // The SDK's ad argument shadows the outer ad; a null one suppresses the callback.
                if (ad != null && adListener != null) {
                    adListener.success(4);
                }
            }

            //广告创意被点击
            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                if (ad != null && adListener != null) {
                    adListener.success(5);
                }
            }

            //Banner显示
            @Override
            public void onAdShow(TTNativeAd ad) {
                if (ad != null && adListener != null) {
                    adListener.success(6);
                }
            }
        });

    }

    //绑定关闭按钮
    private void bindDislikeAction(TTNativeAd ad, View dislikeView, boolean customStyle, Context context, FrameLayout bannerContainer) {
        // Custom style builds its own dialog from the ad's filter words; the default style asks
        // the SDK for its dialog instead.
        if (customStyle) {
            //使用自定义样式
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            // With no filter words the dislike view gets no click listener, so tapping it does
            // nothing.
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(context, dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //用户选择不喜欢原因后，移除广告展示
                    bannerContainer.removeAllViews();
                }
            });
            // Registering the custom dialog with the ad comes before wiring the click that shows
            // it.
            ad.setDislikeDialog(dislikeDialog);

            dislikeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dislikeDialog.show();
                }
            });

            return;
        }
        //使用默认模板中默认dislike弹出样式
        TTAdDislike ttAdDislike = ad.getDislikeDialog((Activity) context);
        // Both dislike paths end the same way, by removing every view from bannerContainer once a
        // reason is picked; enforce only adds the toast.
        if (ttAdDislike != null) {
            ttAdDislike.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    //用户选择不喜欢原因后，移除广告展示
                    bannerContainer.removeAllViews();
                    if (enforce) {
                        ToastUtils.showShort("原生banner sdk强制移除View");
                    }
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onShow() {

                }
            });
        }
        // The click listener is set even when no dialog was returned, in which case a tap does
        // nothing.
        dislikeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ttAdDislike != null) {
                    ttAdDislike.showDislikeDialog();
                }
            }
        });
    }

    /**
     * Turns download state into button text; every callback checks mCreativeButton because showAd
     * clears it while swapping banners.
     */
    private final TTAppDownloadListener mDownloadListener = new TTAppDownloadListener() {
        @Override
        public void onIdle() {
            if (mCreativeButton != null) {
                mCreativeButton.setText("开始下载");
            }
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            if (mCreativeButton != null) {
                // A non-positive total is shown as 0 percent so the division below never divides
                // by zero.
                if (totalBytes <= 0L) {
                    mCreativeButton.setText("下载中 percent: 0");
                } else {
                    // Long integer division truncates, e.g. 1,536 of 2,048 bytes gives 153,600 /
                    // 2,048 = 75.
                    mCreativeButton.setText("下载中 percent: " + (currBytes * 100 / totalBytes));
                }
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            if (mCreativeButton != null) {
                if (totalBytes <= 0L) {
                    mCreativeButton.setText("下载暂停 percent: 0");
                } else {
                    mCreativeButton.setText("下载暂停 percent: " + (currBytes * 100 / totalBytes));
                }
            }
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            if (mCreativeButton != null) {
                mCreativeButton.setText("重新下载");
            }
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            if (mCreativeButton != null) {
                mCreativeButton.setText("点击安装");
            }
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            if (mCreativeButton != null) {
                mCreativeButton.setText("点击打开");
            }
        }
    };

    /**
     * 短视频
     * */
    public void showDrawAd(Context context,String adid){
        // The ad id travels to the activity as the "adid" extra; this class does no loading for
        // this ad kind.
        Intent intent = new Intent(context, DrawNativeVideoActivity.class);
        intent.putExtra("adid",adid);
        context.startActivity(intent);
    }

    /**
     * 信息流
     * */
    public void showFeedAd(Context context,String adid){
        // Like showDrawAd, passes only the id as "adid" and leaves loading to the started
        // activity.
        Intent intent = new Intent(context, FeedRecyclerActivity.class);
        intent.putExtra("adid",adid);
        context.startActivity(intent);
    }

    /**
     * Description: 广告回调
     */
    public interface ADListener {
        /**
         * Receives the success codes listed for this class; error gets the SDK's numeric code and
         * message.
         */
        void success(int position);

        void error(int code, String msg);
    }

    /**
     * One listener serves every ad kind and every request; it may be null, in which case callbacks
     * are silently dropped.
     */
    private ADListener adListener;

    /**
     * Replacing the listener also redirects callbacks from ads still loading or on screen, since
     * each callback reads the field when it fires.
     */
    public void setAdListener(ADListener adListener) {
        this.adListener = adListener;
    }

}
