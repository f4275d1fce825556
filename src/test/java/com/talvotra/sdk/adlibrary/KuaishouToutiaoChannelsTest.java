/*
 * Drives the Kuaishou (number 6) and Toutiao (number 7) channel classes through AdLauncher.launch
 * for each ad format. It checks the internal listener calls, the host tracker's success record and
 * the error codes the host receives. Each launch gets a fresh Host, which keeps reported codes,
 * and a Recorder, one proxy implementing every listener interface. The main looper is idled after
 * each launch so that posted callbacks have run before assertions. Events driven by time, such as
 * a video ending or a splash countdown, are reached by moving the looper clock 16 s ahead.
 */
package com.talvotra.sdk.adlibrary;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.talvotra.sdk.adlibrary.channels.KuaishouChannel;
import com.talvotra.sdk.adlibrary.channels.ToutiaoChannel;
import com.talvotra.sdk.adlibrary.databean.AdBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The Kuaishou and Toutiao channels (KuaishouChannel, ToutiaoChannel), started by AdLauncher.launch as the managers start them. */
@RunWith(RobolectricTestRunner.class)
public class KuaishouToutiaoChannelsTest {
    private Activity activity;
    /**
     * setUp makes this the activity's content view, and every launch passes it as the ad
     * container.
     */
    private FrameLayout container;

    /** A host that keeps the codes reported to it; the rest is AdManagerBase's own. */
    static class Host extends AdManagerBase {
        final List<Integer> codes = new ArrayList<>();

        Host() {
            settings = new StrategyConfig();
            // The ad count of 2 matches the list size of 2 the flow and draw formats are expected
            // to deliver below.
            settings.setAdCount(2);
        }

        /**
         * Left empty so the host never loads anything by itself; only the launch in each test
         * loads.
         */
        @Override
        protected void startLoading() {
        }

        @Override
        public void reportError(String channel, int code, String msg) {
            // Codes are kept in the order reported, which the failure test relies on when it
            // expects 106 before 105.
            codes.add(code);
        }
    }

    /** The internal listener of every format, recording the calls it gets (a list's size after ':'). */
    static class Recorder {
        final List<String> calls = new ArrayList<>();
        /**
         * A single proxy implements all eight listener types, so it can be passed to whichever
         * format is launched and records calls from any of them.
         */
        final AdLoadListener listener = (AdLoadListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SplashAdListener.class, InterstitialAdListener.class, RewardAdListener.class,
                        FlowAdListener.class, DrawAdLoadListener.class, FullScreenVideoAdListener.class,
                        ContentAllianceAdListener.class, BannerAdListener.class},
                (proxy, method, args) -> {
                    // Object methods are answered here with identity equals, hash 0 and a fixed
                    // name. They are therefore never recorded, and hashCode and toString never
                    // reach the args[0] read below.
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0]
                                : method.getName().equals("hashCode") ? 0 : "recorder";
                    }
                    // Only the first argument is inspected, and a List adds its size: a flow list
                    // of two ads records "onFlowAdListReceived:2".
                    calls.add(method.getName() + (args[0] instanceof List ? ":" + ((List<?>) args[0]).size() : ""));
                    return null;
                });
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // Each test starts with a config built with app id "app", so the channels find an
        // AdConfig.
        new AdConfig.Builder().appId("app").build();
    }

    /**
     * The channel number is used as the channel name too.
     */
    private static AdBean bean(String channel, String appId, String adsId) {
        AdBean bean = new AdBean();
        bean.setChannelNumber(channel);
        bean.setChannelName(channel);
        bean.setThirdAppId(appId);
        bean.setThirdAdsId(adsId);
        return bean;
    }

    private Recorder launch(Host host, Class<?> channel, String type, AdBean bean) {
        Recorder recorder = new Recorder();
        AdLauncher.launch(host, channel, activity, type, container, bean, recorder.listener);
        // Idling runs every task already posted to the main looper, so callbacks the channel posts
        // during the load are recorded before the recorder is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return recorder;
    }

    /** Launches each format on a host of its own; each loads an ad the host takes, with these listener calls. */
    private Map<String, Recorder> launchAll(Class<?> channel, String number, String adsId, Map<String, List<String>> expected) {
        // A LinkedHashMap keeps the formats in the order they were put, so they launch in that
        // order.
        Map<String, Recorder> recorders = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> format : expected.entrySet()) {
            Host host = new Host();
            Recorder recorder = launch(host, channel, format.getKey(), bean(number, "app" + number, adsId));
            assertEquals(format.getKey(), format.getValue(), recorder.calls);
            // Each format must be marked successful for its number, format name, "app" plus the
            // number, and the ads id, with no codes reported. The format name is the assertion
            // message, so a failure names the format.
            assertTrue(format.getKey(), host.tracker.isSuccess(number, format.getKey(), "app" + number, adsId));
            assertEquals(format.getKey(), new ArrayList<Integer>(), host.codes);
            recorders.put(format.getKey(), recorder);
        }
        return recorders;
    }

    @Test
    public void kuaishouFormatsLoadThroughTheStandInAndDeliverTheMappedEvents() {
        Map<String, List<String>> expected = new LinkedHashMap<>();
        expected.put("splashAd", asList("onAdReceived", "onAdClosed", "onAdSkipped"));
        expected.put("interstitialAd", asList("onAdReceived", "onAdLoaded", "onAdClosed"));
        expected.put("rewardAd", asList("onAdReceived", "onAdLoaded", "onAdClosed", "onAdSkipped"));
        expected.put("fLowAd", asList("onAdReceived", "onFlowAdListReceived:2"));
        expected.put("drawAd", asList("onAdReceived", "onDrawAdListReceived:2"));
        expected.put("fullScreenVideoAd", asList("onAdReceived", "onAdLoaded", "onAdPlayStart"));
        expected.put("videoAd", asList("onAdReceived", "onContentReceived", "onContentItemExposed"));
        Map<String, Recorder> recorders = launchAll(KuaishouChannel.class, "6", "6001", expected);

        // the videos play to their end: the reward is completed, verified and closed; the splash counted down
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        // The reward's first four calls are its load calls, so indexes 4 to 6 hold the playback
        // events.
        assertEquals(asList("onAdPlayStart", "onAdExposed", "onAdPlayEnd"), recorders.get("rewardAd").calls.subList(4, 7));
        // After the three load calls of the full-screen video, indexes 3 and 4 hold its end and
        // close.
        assertEquals(asList("onAdPlayEnd", "onAdClosed"), recorders.get("fullScreenVideoAd").calls.subList(3, 5));
        // Index 3 follows the splash's three load calls; it comes only once the countdown has run.
        assertEquals("onAdLoaded", recorders.get("splashAd").calls.get(3));
    }

    @Test
    public void toutiaoFormatsLoadThroughTheStandInAndDeliverTheMappedEvents() {
        Map<String, List<String>> expected = new LinkedHashMap<>();
        expected.put("bannerAd", asList("onAdReceived", "onAdExposed", "onAdClicked"));
        expected.put("splashAd", asList("onAdReceived", "onAdClosed", "onAdSkipped"));
        expected.put("interstitialAd", asList("onAdReceived", "onAdLoaded", "onAdClosed"));
        expected.put("rewardAd", asList("onAdReceived", "onAdLoaded", "onAdClosed", "onAdSkipped"));
        expected.put("fLowAd", asList("onAdReceived", "onFlowAdListReceived:2", "onFlowAdClicked", "onFlowAdClicked"));
        expected.put("fullScreenVideoAd", asList("onAdReceived", "onAdLoaded", "onAdPlayStart"));
        expected.put("drawAd", asList("onAdReceived", "onDrawAdListReceived:2", "onDrawAdExposed", "onDrawAdExposed"));
        Map<String, Recorder> recorders = launchAll(ToutiaoChannel.class, "7", "csj-slot", expected);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals(asList("onAdPlayStart", "onAdExposed", "onAdPlayEnd"), recorders.get("rewardAd").calls.subList(4, 7));
        assertEquals("onAdLoaded", recorders.get("splashAd").calls.get(3));
    }

    @Test
    public void failuresReachTheHostWithTheirCodes() {
        // no app id: the SDK is not started, and the format reports "sdk init error"
        for (Class<?> channel : asList(KuaishouChannel.class, ToutiaoChannel.class)) {
            Host host = new Host();
            // An empty third app id is used for both channels, with each channel's own number.
            Recorder recorder = launch(host, channel, "splashAd", bean(channel == KuaishouChannel.class ? "6" : "7", "", "6001"));
            // Exactly one code, 102, and no listener call at all.
            assertEquals(asList(102), host.codes);
            assertTrue(recorder.calls.isEmpty());
        }
        // the SDK's class is not where the handler looks: 106, and the request finds no loader: 105
        Host host = new Host();
        Recorder recorder = new Recorder();
        // The handler is built directly with "com.absent.sdk" as the class to look for, so that
        // class is not found.
        SplashAdHandler handler = new SplashAdHandler(activity, KuaishouInfo.sdkName(), "6", "com.absent.sdk", container,
                "splashAd", bean("6", "app6", "6001"), (SplashAdListener) recorder.listener);
        handler.setAdManager(host);
        // prepare must come before load; here the two calls produce the codes 106 and then 105.
        handler.prepare().load();
        assertEquals(asList(106, 105), host.codes);
        // the SDK answers no ad (its position ids are numbers): 107, and nothing is ready
        host = new Host();
        // "no-number" cannot be read as a number, which is the case the comment above describes.
        launch(host, KuaishouChannel.class, "rewardAd", bean("6", "app6", "no-number"));
        assertEquals(asList(107), host.codes);
        assertFalse(host.tracker.isAdReady());
    }
}
