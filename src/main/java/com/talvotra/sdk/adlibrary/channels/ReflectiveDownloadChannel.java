/*
 * Loads a splash-only ad SDK through reflection. init checks the bean's third-party app id. It
 * then, on the calling thread, invokes the static init(Context, String) and
 * setDownloadDirect(boolean) methods of the class named by ReflectiveDownloadChannelInfo, and sets
 * the volatile initialized flag when both succeed. splashAd waits briefly for that flag and
 * reports EVENT_102 if it is still false. Otherwise it posts the work to the UI thread, where
 * showSplashAd builds the loader and shows it.
 */
package com.talvotra.sdk.adlibrary.channels;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.talvotra.sdk.adlibrary.ActivityAdSdkAdapter;
import com.talvotra.sdk.adlibrary.AdLoadListener;
import com.talvotra.sdk.adlibrary.SdkError;
import com.talvotra.sdk.adlibrary.AdManagerBase;
import com.talvotra.sdk.adlibrary.ErrorFormatter;
import com.talvotra.sdk.adlibrary.LogUtils;
import com.talvotra.sdk.adlibrary.ReflectiveDownloadChannelInfo;
import com.talvotra.sdk.adlibrary.ReflectiveDownloadSplashAd;
import com.talvotra.sdk.adlibrary.SplashSdkChannel;
import com.talvotra.sdk.adlibrary.SplashAdListener;
import com.talvotra.sdk.adlibrary.EventCode;
import com.talvotra.sdk.adlibrary.databean.AdBean;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveDownloadChannel extends ActivityAdSdkAdapter<ReflectiveDownloadChannel> implements SplashSdkChannel {
    /**
     * Starts false; only a fully successful init sets it to true, and each failure path writes
     * false again.
     */
    private volatile boolean initialized = false;

    public ReflectiveDownloadChannel() {

    }

    @Override
    public String getPackageName() {
        return ReflectiveDownloadChannelInfo.getPackageName();
    }

    @Override
    public String getVersion() {
        return ReflectiveDownloadChannelInfo.getSdkVersion();
    }

    @Override
    public String getSdkName() {
        return ReflectiveDownloadChannelInfo.getSdkName();
    }

    @Override
    public String getChannel() {
        return ReflectiveDownloadChannelInfo.getChannel();
    }

    @Override
    public ReflectiveDownloadChannel init(final AdManagerBase adManager, final Activity activity, final String type, final AdBean adscfg) {
        // A null or empty app id reports EVENT_106 and skips every reflective call.
        if (TextUtils.isEmpty(adscfg.getThirdAppId())) {
            LogUtils.error(getSdkName(), new SdkError(EventCode.EVENT_106, "" + getSdkName()
                    + " appId empty error"));
            adManager.reportError(adscfg.getChannelNumber(), type, adscfg.getThirdAppId(), adscfg.getThirdAdsId(),
                    EventCode.EVENT_106, ErrorFormatter.formatError(adscfg.getChannelName(),
                            adscfg.getChannelNumber(), EventCode.EVENT_106, "appId empty error"), true, adscfg);
            this.initialized = false;

        } else {
            // Runs synchronously on the caller's thread, so the flag is settled by the time init
            // returns.
            try {
                String channelClass = String.format("%s.%s", ReflectiveDownloadChannelInfo.getPackageName(),
                        ReflectiveDownloadChannelInfo.getClassName());

                // The method must be static with parameters (Context, String); the activity is
                // passed as the Context.
                Method init = getStaticMethod(channelClass, "init",
                        Context.class, String.class);
                init.invoke(null, activity, adscfg.getThirdAppId());

                // Looked up only after init has already run, so if this method is missing the SDK
                // stays initialized while the flag is reported false.
                Method setDownloadDirect = getStaticMethod(channelClass,
                        "setDownloadDirect", boolean.class);
                // The primitive false is boxed for invoke and unboxed again for the boolean
                // parameter.
                setDownloadDirect.invoke(null, false);

                adscfg.setChannelVersion(ReflectiveDownloadChannelInfo.getSdkVersion());
                // Written after the version, so a reader that sees true through the volatile field
                // also sees the version.
                ReflectiveDownloadChannel.this.initialized = true;

            } catch (ClassNotFoundException e) {
                // The SDK class is not present; the final report flag is false here but true for
                // an empty app id.
                adManager.reportError(adscfg.getChannelNumber(), type, adscfg.getThirdAppId(), adscfg.getThirdAdsId(),
                        EventCode.EVENT_106,
                        ErrorFormatter.formatError(adscfg.getChannelName(), adscfg.getChannelNumber(), EventCode.EVENT_106,
                                "No channel package at present " + e.getMessage()),
                        false,
                        adscfg);
                LogUtils.error(getSdkName(),
                        new SdkError(EventCode.EVENT_106, "No channel package at present " + e.getMessage() + ""));

                ReflectiveDownloadChannel.this.initialized = false;

            } catch (NoSuchMethodException e) {
                adManager.reportError(adscfg.getChannelNumber(), type, adscfg.getThirdAppId(), adscfg.getThirdAdsId(),
                        EventCode.EVENT_106,
                        ErrorFormatter.formatError(adscfg.getChannelName(), adscfg.getChannelNumber(), EventCode.EVENT_106,
                                "Channel interface error " + e.getMessage()),
                        false,
                        adscfg);
                LogUtils.error(getSdkName(),
                        new SdkError(EventCode.EVENT_106, "Channel interface error " + e.getMessage() + ""));

                ReflectiveDownloadChannel.this.initialized = false;

            } catch (IllegalAccessException | InvocationTargetException e) {
                // Exceptions thrown inside the SDK's own methods arrive wrapped in
                // InvocationTargetException and are reported here.
                adManager.reportError(adscfg.getChannelNumber(), type, adscfg.getThirdAppId(), adscfg.getThirdAdsId(),
                        EventCode.EVENT_106,
                        ErrorFormatter.formatError(adscfg.getChannelName(), adscfg.getChannelNumber(), EventCode.EVENT_106,
                                "uno error " + e.getMessage()),
                        false,
                        adscfg);

                LogUtils.error(getSdkName(),
                        new SdkError(EventCode.EVENT_106, "uno error " + e.getMessage() + ""));

                ReflectiveDownloadChannel.this.initialized = false;
            }
        }

        return this;
    }

    /**
     * 开屏广告
     */
    @Override
    public void splashAd(final AdManagerBase adManager, final Activity activity, final ViewGroup viewGroup, final String type, final AdBean adscfg, AdLoadListener adListener) {
        // init has normally finished already; the wait matters only while another thread is still
        // inside init.
        waitForInit();
        // False here covers an empty app id, a reflective failure, or init not having run within
        // the wait.
        if (!this.initialized) {
            adManager.reportError(adscfg.getChannelNumber(), type, adscfg.getThirdAppId(), adscfg.getThirdAdsId(),
                    EventCode.EVENT_102,
                    ErrorFormatter.formatError(adscfg.getChannelName(),
                            adscfg.getChannelNumber(), EventCode.EVENT_102,
                            "sdk init error"),
                    true,
                    adscfg);

            LogUtils.error(getSdkName(), new SdkError(
                    EventCode.EVENT_102, "sdk init error [%s]"));
        } else {
            // splashAd returns before the ad is built; construction and the listener cast happen
            // on the UI thread.
            activity.runOnUiThread(() -> showSplashAd(adListener, activity, viewGroup, type, adscfg, adManager));
        }
    }

    /**
     * 开屏广告
     */
    private void showSplashAd(AdLoadListener adListener, Activity activity, ViewGroup viewGroup, String type, AdBean adscfg, AdManagerBase adManager) {
        // A listener that is not a SplashAdListener throws ClassCastException on the UI thread;
        // null stays null.
        SplashAdListener adCallback = adListener != null ? (SplashAdListener) adListener : null;
        ReflectiveDownloadSplashAd reflectiveSplashAd = new ReflectiveDownloadSplashAd(activity, getSdkName(), getChannel(), getPackageName(), viewGroup, type, adscfg, adCallback);
        reflectiveSplashAd.setAdManager(adManager);
        reflectiveSplashAd.getLoader().build().show();
    }

    /**
     * Returns at once if the flag is set; otherwise it rechecks every 10 ms until the flag is true
     * or more than 2000 ms have passed, giving up after roughly 2010 ms. Calls are serialized by
     * synchronized.
     */
    private synchronized void waitForInit() {
        if (!this.initialized) {
            long start = System.currentTimeMillis();
            long now = System.currentTimeMillis();
            while (!this.initialized && (now - start) <= 2000) {
                try {
                    Thread.sleep(10);
                    now = System.currentTimeMillis();
                } catch (InterruptedException e) {
                    // An interrupt is only printed; the loop keeps polling.
                    e.printStackTrace();
                }
            }
        }
    }
}
