/*
 * Drives an ad SDK reached only through reflection, for splash, interstitial and rewarded ads.
 * init checks the bean's third-party app id. It then, on the UI thread, invokes a static
 * init(Context, String) on the class named by ReflectiveChannelInfo and sets the initialized flag
 * on success. Each ad method first waits for that flag, then either reports EVENT_102 and logs, or
 * builds a Reflective ad object, attaches the ad manager and shows it. init must come before any
 * ad call, since only it sets the flag to true.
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
import com.talvotra.sdk.adlibrary.InterstitialAdListener;
import com.talvotra.sdk.adlibrary.LogUtils;
import com.talvotra.sdk.adlibrary.ReflectiveChannelInfo;
import com.talvotra.sdk.adlibrary.ReflectiveInterstitialAd;
import com.talvotra.sdk.adlibrary.ReflectiveRewardAd;
import com.talvotra.sdk.adlibrary.ReflectiveSplashAd;
import com.talvotra.sdk.adlibrary.RewardAdListener;
import com.talvotra.sdk.adlibrary.SdkChannel;
import com.talvotra.sdk.adlibrary.SplashAdListener;
import com.talvotra.sdk.adlibrary.EventCode;
import com.talvotra.sdk.adlibrary.databean.AdBean;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectiveChannel extends ActivityAdSdkAdapter<ReflectiveChannel> implements SdkChannel {
	/**
	 * Written by the UI-thread task in init and read by the ad methods on other threads; volatile
	 * makes that write visible to the waitForInit loop. Every failure path resets it to false.
	 */
	private volatile boolean initialized = false;


	public ReflectiveChannel() {

	}

	@Override
	public String getPackageName() {
		return ReflectiveChannelInfo.getPackageName();
	}

	@Override
	public String getVersion() {
		return ReflectiveChannelInfo.getSdkVersion();
	}

	@Override
	public String getSdkName() {
		return ReflectiveChannelInfo.getSdkName();
	}

	@Override
	public String getChannel() {
		return ReflectiveChannelInfo.getChannel();
	}

	@Override
	public ReflectiveChannel init(final AdManagerBase adManager, final Activity activity, final String type,
			final AdBean adscfg) {

		// A null or empty app id reports EVENT_106 immediately and skips the reflective call.
		if (TextUtils.isEmpty(adscfg.getThirdAppId())) {
			LogUtils.error(getSdkName(), new SdkError(EventCode.EVENT_106, "" + getSdkName()
					+ " appId empty error"));
			adManager.reportError(adscfg.getChannelNumber(), type, adscfg.getThirdAppId(), adscfg.getThirdAdsId(),
					EventCode.EVENT_106, ErrorFormatter.formatError(adscfg.getChannelName(),
							adscfg.getChannelNumber(), EventCode.EVENT_106, "appId empty error"), true, adscfg);
			initialized = false;

		} else {
			// Off the UI thread, init returns this before the posted task runs, and waitForInit
			// covers that gap; on the UI thread, runOnUiThread runs the task at once.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
                    try {
                        // Joins the package and class name with a dot, e.g. package x.y and class
                        // Z give x.y.Z.
                        String channelClass = String.format("%s.%s", ReflectiveChannelInfo.getPackageName(), ReflectiveChannelInfo.getClassName());
						Method init = getStaticMethod(channelClass, "init",
								Context.class, String.class);
						// The receiver is null because the method is static; the activity is
						// supplied as the Context argument.
						init.invoke(null,
								activity,
								adscfg.getThirdAppId());

						adscfg.setChannelVersion(ReflectiveChannelInfo.getSdkVersion());
						// Set after the version is recorded, so a thread that reads true through
						// the volatile flag also sees the version.
						initialized = true;

					} catch (ClassNotFoundException e) {
						// A missing SDK class is reported with the final flag false, whereas the
						// empty-app-id branch passes true.
						adManager.reportError(adscfg.getChannelNumber(), type, adscfg.getThirdAppId(), adscfg.getThirdAdsId(),
								EventCode.EVENT_106,
								ErrorFormatter.formatError(adscfg.getChannelName(), adscfg.getChannelNumber(), EventCode.EVENT_106,
										"No channel package at present " + e.getMessage()),
								false,
								adscfg);
						LogUtils.error(getSdkName(),
								new SdkError(EventCode.EVENT_106, "No channel package at present " + e.getMessage() + ""));

						initialized = false;

					} catch (NoSuchMethodException e) {
						adManager.reportError(adscfg.getChannelNumber(), type, adscfg.getThirdAppId(), adscfg.getThirdAdsId(),
								EventCode.EVENT_106,
								ErrorFormatter.formatError(adscfg.getChannelName(), adscfg.getChannelNumber(), EventCode.EVENT_106,
										"Channel interface error " + e.getMessage()),
								false,
								adscfg);
						LogUtils.error(getSdkName(),
								new SdkError(EventCode.EVENT_106, "Channel interface error " + e.getMessage() + ""));

						initialized = false;

					} catch (IllegalAccessException | InvocationTargetException e) {
						// InvocationTargetException wraps any exception thrown inside the SDK's
						// own init, so failures on the SDK side land here.
						adManager.reportError(adscfg.getChannelNumber(), type, adscfg.getThirdAppId(), adscfg.getThirdAdsId(),
								EventCode.EVENT_106,
								ErrorFormatter.formatError(adscfg.getChannelName(), adscfg.getChannelNumber(), EventCode.EVENT_106,
										"uno error " + e.getMessage()),
								false,
								adscfg);

						LogUtils.error(getSdkName(),
								new SdkError(EventCode.EVENT_106, "uno error " + e.getMessage() + ""));

						initialized = false;
					}
				}
			});
		}

		return this;
	}

	@Override
	public void splashAd(final AdManagerBase adManager, Activity activity, ViewGroup container, final String type, final AdBean adscfg, AdLoadListener adListener) {
		waitForInit();
		// The cast runs before the init check, so a wrong listener type throws even when
		// initialization failed.
		final SplashAdListener adCallback = adListener != null ? (SplashAdListener) adListener : null;
		// Still false after waiting means init failed, was never called, or did not finish in
		// time.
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
			// Unlike interstitial and reward, the splash ad is built and shown on the calling
			// thread.
			ReflectiveSplashAd reflectiveSplashAd = new ReflectiveSplashAd(activity, getSdkName(), getChannel(), getPackageName(), container, type, adscfg, adCallback);
			reflectiveSplashAd.setAdManager(adManager);
			reflectiveSplashAd.getLoader().show();

		}
	}

	@Override
	public void interstitialAd(final AdManagerBase adManager, final Activity activity, ViewGroup viewGroup, final String type, final AdBean adscfg, AdLoadListener adListener) {
		waitForInit();

		if (!this.initialized) {
			adManager.reportError(adscfg.getChannelNumber(), type, adscfg.getThirdAppId(), adscfg.getThirdAdsId(),
					EventCode.EVENT_102,
					ErrorFormatter.formatError(adscfg.getChannelName(),
							adscfg.getChannelNumber(), EventCode.EVENT_102,
							"sdk init error"),
					false,
					adscfg);

			LogUtils.error(getSdkName(), new SdkError(
					EventCode.EVENT_102, "sdk init error"));

		} else {

			// Posted to the UI thread, so this method returns before the ad exists, and
			// construction errors surface there rather than to the caller.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
				    InterstitialAdListener adCallback = adListener != null ? (InterstitialAdListener) adListener : null;
					ReflectiveInterstitialAd reflectiveInterstitialAd = new ReflectiveInterstitialAd(activity, getSdkName(),
							getChannel(), getPackageName(),
							type,
							adscfg,
							adCallback);
					reflectiveInterstitialAd.setAdManager(adManager);
					reflectiveInterstitialAd.getLoader().show();
				}
			});
		}

	}

	@Override
	public void rewardAd(final AdManagerBase adManager, final Activity activity, final ViewGroup viewGroup, final String type, final AdBean adscfg, AdLoadListener adListener) {
		waitForInit();
		if (!this.initialized) {
			adManager.reportError(adscfg.getChannelNumber(), type, adscfg.getThirdAppId(), adscfg.getThirdAdsId(),
					EventCode.EVENT_102,
					ErrorFormatter.formatError(adscfg.getChannelName(),
							adscfg.getChannelNumber(), EventCode.EVENT_102,
							"sdk init error"),
					false,
					adscfg);

			LogUtils.error(getSdkName(), new SdkError(
					EventCode.EVENT_102, "sdk init error [%s]"));
		} else {

			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					// The cast is made inside the task, so a wrong listener type fails on the UI
					// thread.
					RewardAdListener adCallback = adListener != null ? (RewardAdListener) adListener : null;
					ReflectiveRewardAd reflectiveRewardAd = new ReflectiveRewardAd(activity, getSdkName(),
							getChannel(), getPackageName(),
							type,
							adscfg,
							adCallback);

					reflectiveRewardAd.setAdManager(adManager);
					reflectiveRewardAd.getLoader().show();
				}
			});
		}
	}


	/**
	 * Returns at once when the flag is true. Otherwise it sleeps 10 ms between checks until the
	 * flag turns true or more than 2000 ms pass; e.g. a flag set at 35 ms is seen near 40 ms.
	 * synchronized makes concurrent callers wait one after another.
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
					// An interrupt is printed and polling continues; it does not end the wait.
					e.printStackTrace();
				}
			}
		}
	}


}
