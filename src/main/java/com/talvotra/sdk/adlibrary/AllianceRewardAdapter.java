/*
 * Runs one rewarded-video request through the alliance SDK for a single ad bean, reporting
 * progress to a RewardAdListener and outcomes to the host. checkSdkClasses has to run before
 * loadAd, because it confirms the SDK classes exist and only then creates the SDK ad object;
 * without it loadAd makes no request. loadAd stamps event times on the bean, asks for one ad for
 * the bean's third-party ads id, and on arrival either shows it at once or hands this adapter to
 * the host as a preloaded ad. Load and play failures go to host.onAdFailed with code EVENT_105 and
 * a message built by ErrorFormatter.
 */
package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.alliance.ssp.ad.api.SAAllianceAd;
import com.alliance.ssp.ad.api.SAAllianceAdParams;
import com.alliance.ssp.ad.api.SAAllianceAdSdk;
import com.alliance.ssp.ad.api.reward.SARewardVideoAd;
import com.alliance.ssp.ad.api.reward.SARewardVideoAdInteractionListener;
import com.alliance.ssp.ad.api.reward.SARewardVideoAdLoadListener;
import com.alliance.ssp.ad.utils.DensityUtil;
import com.talvotra.sdk.adlibrary.databean.AdBean;

import java.lang.reflect.InvocationTargetException;

/**
 * 网盟激励视频广告适配器
 */
public final class AllianceRewardAdapter extends BaseAdAdapter implements AdProvider {

    /**
     * Created only in checkSdkClasses after all three class lookups succeed; while it is null,
     * loadAd sends no request and show does nothing.
     */
    private SAAllianceAd rewardAd;
    private RewardAdListener listener;
    /**
     * Refers to this adapter so the anonymous SDK callbacks can pass it to the host; inside those
     * callbacks a bare this would be the callback object instead.
     */
    private AllianceRewardAdapter self;

    @Override
    public Object showAd() {
        // Returns the adapter itself, as show does, whether or not an ad was actually shown.
        return show();
    }

    public AllianceRewardAdapter(Activity activity, String sdkName, String channel, String packageName, ViewGroup container, String placement, AdBean bean, RewardAdListener listener) {
        super(activity, sdkName, channel, packageName, container, placement, bean);
        this.listener = listener;
        self = this;
    }

    @Override
    protected boolean checkSdkClasses() throws NoSuchMethodException, ClassNotFoundException, InvocationTargetException, IllegalAccessException, InstantiationException {
        // Any Exception from these lookups becomes false rather than a thrown error, and the SDK
        // ad object is then never created.
        try {
            Class.forName("com.alliance.ssp.ad.api.SAAllianceAdParams");
            Class.forName("com.alliance.ssp.ad.api.SAAllianceAdSdk");
            Class.forName("com.alliance.ssp.ad.api.SAAllianceAd");
        } catch (Exception e) {
            return false;
        }
        rewardAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd(activity);
        return true;
    }

    @Override
    protected void loadAd() throws Throwable {
        // Event "1" is stamped before the null check below, so it is recorded even when no SDK
        // object exists and no request is made.
        bean.setEvent("1", System.currentTimeMillis());
        if (listener != null) {
            listener.onAdReceived(bean);
        }
        if (rewardAd != null) {
            SAAllianceAdParams params = new SAAllianceAdParams();
            // Asks for a single ad, with the accepted image size set to the full screen width and
            // height that DensityUtil returns for this activity.
            params.setAdCount(1);
            params.setPosId(bean.getThirdAdsId());
            params.setImageAcceptedWidth(DensityUtil.getScreenWidth(activity));
            params.setImageAcceptedHeight(DensityUtil.getScreenHeight(activity));
            Log.e("QQQ","开始");
            rewardAd.loadSARewardAd(params, new SARewardVideoAdLoadListener() {
                @Override
                public void onError(int errorCode, String errorMsg) {
                    Log.e("QQQ","onError");
                    bean.setEvent("6", System.currentTimeMillis());
                    // The SDK's own code and message go into the formatted text with the bean's
                    // channel name and number, while the host always receives EVENT_105 as the
                    // event code.
                    host.onAdFailed(bean.getChannelNumber(), placement, bean.getThirdAppId(), bean.getThirdAdsId(), EventCode.EVENT_105, ErrorFormatter.formatError(bean.getChannelName(), bean.getChannelNumber(), errorCode, errorMsg), false, bean);
                }

                public void onRewardVideoAdLoad(final SARewardVideoAd ad) {
                    Log.e("QQQ","onRewardVideoAdLoad");
                    // A null ad ends the callback with no listener call and no host report, so the
                    // host hears neither success nor failure for this request.
                    if (ad == null) {
                        return;
                    }
                    ad.setRewardVideoAdInteractionListener(new SARewardVideoAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            bean.setEvent("2", System.currentTimeMillis());
                            if (listener != null) {
                                listener.onAdSkipped(bean);
                            }
                            if (listener != null) {
                                listener.onAdClosed(bean);
                            }
                        }

                        @Override
                        public void onAdClick() {
                            bean.setEvent("3", System.currentTimeMillis());
                            if (listener != null) {
                                listener.onRewardVerified(bean);
                            }
                        }

                        @Override
                        public void onVideoComplete() {
                            if (listener != null) {
                                listener.onAdPlayStart(bean);
                            }
                        }

                        @Override
                        public void onVideoError() {
                            bean.setEvent("6", System.currentTimeMillis());
                            // A play error carries no SDK code, so EVENT_105 fills both the host
                            // code and the formatted code, with the fixed text onVideoError.
                            host.onAdFailed(bean.getChannelNumber(), placement, bean.getThirdAppId(), bean.getThirdAdsId(), EventCode.EVENT_105, ErrorFormatter.formatError(bean.getChannelName(), bean.getChannelNumber(), EventCode.EVENT_105, "onVideoError"), false, bean);
                        }

                        @Override
                        public void onRewardVerify() {
                            bean.setEvent("5", System.currentTimeMillis());
                            if (listener != null) {
                                listener.onAdExposed(bean);
                            }

                        }

                        @Override
                        public void onAdClose() {
                            if (listener != null) {
                                listener.onAdPlayEnd(bean);
                            }
                        }

                    });

                    // Event "22" is set after the interaction listener is attached and before the
                    // host is asked whether this ad may be used.
                    bean.setEvent("22", System.currentTimeMillis());
                    if (listener != null) {
                        listener.onAdLoaded(bean);
                    }
                    // If checkAdReady returns false the loaded ad is neither shown nor queued.
                    // Otherwise a bean that cannot preload is shown now, and one that can is
                    // queued with TriggerMode.TIME, a 0L value, and its channel, placement and
                    // ids.
                    if (host.checkAdReady(bean.getChannelNumber(), placement, bean.getThirdAppId(), bean.getThirdAdsId())) {
                        if (!bean.isCanPreload()) {
                            show();
                        } else {
                            host.addPreloadAd(self, AdQueueItem.TriggerMode.TIME, 0L, bean.getChannelNumber(), placement, bean.getThirdAppId(), bean.getThirdAdsId());
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns this adapter even when the SDK object is null, in which case nothing is shown.
     */
    public AllianceRewardAdapter show() {
        if (rewardAd != null) {
            rewardAd.showRewardAd(activity);
        }
        return self;
    }


}
