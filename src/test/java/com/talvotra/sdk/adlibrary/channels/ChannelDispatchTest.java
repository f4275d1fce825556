/*
 * Every test feeds a single strategy bean through AdLoaderFactory and watches the callbacks on one
 * proxy listener that implements all six listener interfaces, recording each call by name in
 * events. play then waits for the expected names, clicks the on-screen "AD " block, waits again,
 * clicks "Close" and waits a third time, with the main looper idled in every wait so posted SDK
 * work runs. Each load clears events first, so a wait only ever sees the current load's calls. The
 * error tests read the last event, where onError carries its code and message.
 */
package com.talvotra.sdk.adlibrary.channels;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.talvotra.sdk.adlibrary.AdLauncher;
import com.talvotra.sdk.adlibrary.AdLoadListener;
import com.talvotra.sdk.adlibrary.AdLoaderFactory;
import com.talvotra.sdk.adlibrary.AdSdkManager;
import com.talvotra.sdk.adlibrary.BannerAdListener;
import com.talvotra.sdk.adlibrary.CpuAdLoadListener;
import com.talvotra.sdk.adlibrary.FlowAdListener;
import com.talvotra.sdk.adlibrary.InterstitialAdListener;
import com.talvotra.sdk.adlibrary.RewardAdListener;
import com.talvotra.sdk.adlibrary.SplashAdListener;
import com.talvotra.sdk.adlibrary.StrategyConfig;
import com.talvotra.sdk.adlibrary.api.flow.model.FlowData;
import com.talvotra.sdk.adlibrary.databean.AdBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Each channel's formats, dispatched as the SDK does it: a strategy bean names the channel number,
 * the factory's manager finds the registered channel class and AdLauncher.launch calls the method
 * the type string names; the stand-in SDK's ad is then shown, clicked and closed, and the internal
 * listener must hear the events under the names the adapters map them to.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelDispatchTest {
    /**
     * Each phase string is "after load|after click|after close"; within a phase, names are
     * space-separated and may come in any order. A wait uses containsAll over all events since the
     * load, so a name listed in an early phase, such as onAdClosed for the splash, must already
     * have been heard by then.
     */
    private static final String SPLASH = "onAdReceived onAdClosed onAdSkipped|onAdClicked|onAdLoaded";
    private static final String INTERSTITIAL = "onAdReceived onAdLoaded onAdClosed|onAdSkipped|onAdExposed";
    private static final String REWARD = "onAdReceived onAdLoaded onAdSkipped onAdClosed onAdExposed|onRewardVerified|onAdPlayEnd";
    /** A reward whose SDK also reports the video's end (onAdPlayStart). */
    private static final String VIDEO_REWARD = REWARD.replace("onAdExposed|", "onAdExposed onAdPlayStart|");
    private static final String BANNER = "onAdReceived onAdExposed onAdClicked|onAdError|onAdClosed";
    private static final String FLOW = "onAdReceived onFlowAdListReceived onFlowAdClicked|onFlowAdExposed|onFlowAdReceived";

    private final List<String> events = new CopyOnWriteArrayList<>();
    private volatile List<?> flowList;
    /**
     * A dynamic proxy lets one object stand for any format's listener, since AdLoadListener
     * callers cast it to the listener their format needs.
     */
    private final AdLoadListener listener = (AdLoadListener) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{SplashAdListener.class, InterstitialAdListener.class, RewardAdListener.class,
                    BannerAdListener.class, FlowAdListener.class, CpuAdLoadListener.class},
            (proxy, method, args) -> {
                String name = method.getName();
                if (method.getDeclaringClass() == Object.class) {
                    // Object methods are answered here and never recorded; equals is identity and
                    // toString gives a fixed name.
                    return name.equals("equals") ? proxy == args[0] : name.equals("hashCode") ? 0 : "listener";
                }
                if (name.equals("onFlowAdListReceived")) {
                    // Kept so the feed test can take the FlowData out of the delivered list and
                    // put its view on screen.
                    flowList = (List<?>) args[0];
                }
                // A call whose first argument is a String is stored as name:second:third; for
                // onError that gives "onError:107:message". names() cuts at the first colon.
                events.add(name.startsWith("on") && args != null && args[0] instanceof String
                        ? name + ":" + args[1] + ":" + args[2] : name);
                return null;
            });

    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // Runs before every test so the manager's channel registry is set up for the activity's
        // application.
        AdSdkManager.getInstance().init(activity.getApplication());
    }

    @Test
    public void talnobexServesSplashInterstitialRewardFlowBannerAndTheFixedBeans() throws Exception {
        play("33", "splashAd", "splash-33", SPLASH);
        assertEquals(1, Collections.frequency(names(), "onAdClosed")); // the page is answered once
        play("33", "interstitialAd", "interstitial-33", INTERSTITIAL);
        play("33", "rewardAd", "reward-33", VIDEO_REWARD);
        // The type string must match the dispatched method name exactly, including its odd
        // capitalisation.
        play("33", "fLowAd", "flow-33", FLOW);
        play("33", "bannerAd", "banner-33", BANNER);

        AdLauncher.loadSplashAd(activity, container);
        awaitLabel("AD fn_android_splash");
    }

    @Test
    public void allianceServesSplashAndReward() throws Exception {
        play("34", "splashAd", "splash-34", SPLASH);
        play("34", "rewardAd", "reward-34", VIDEO_REWARD);
    }

    @Test
    public void jajepayServesReward() throws Exception {
        play("32", "rewardAd", "reward-32", VIDEO_REWARD);
    }

    @Test
    public void qumengServesSplashInterstitialAndReward() throws Exception {
        play("8", "splashAd", "splash-8", SPLASH);
        play("8", "interstitialAd", "interstitial-8", INTERSTITIAL);
        play("8", "rewardAd", "reward-8", REWARD);
    }

    @Test
    public void reflectiveChannelsServeTheirFormats() throws Exception {
        play("2", "splashAd", "splash-2", SPLASH);
        play("2", "interstitialAd", "interstitial-2", INTERSTITIAL);
        play("2", "rewardAd", "reward-2", REWARD);
        play("5", "splashAd", "splash-5", SPLASH);
    }

    @Test
    public void familyBChannelsServeAlibabaWannuoAndAnythink() throws Exception {
        play("13", "interstitialAd", "interstitial-13", INTERSTITIAL);
        play("15", "rewardAd", "reward-15", VIDEO_REWARD);
        // AnyThink's adapter tells nothing when its splash is shown
        play("10", "splashAd", "splash-10", SPLASH.replace(" onAdSkipped", ""));
    }

    @Test
    public void umengServesFeedInterstitialAndNotificationThroughItsRegistry() throws Exception {
        load("17", "fLowAd", "feed-17");
        await("onAdReceived", "onFlowAdListReceived");
        // The first FlowData's view is only shown once it is added to the container; its ad_layout
        // is the click target.
        View feed = ((FlowData) flowList.get(0)).getViews();
        container.addView(feed);
        await("onFlowAdClicked");
        feed.findViewById(com.talvotra.sdk.R.id.ad_layout).performClick();
        await("onFlowAdExposed");

        // This interstitial's first phase has no onAdLoaded, so only onAdReceived must come before
        // the click.
        play("17", "interstitialAd", "interstitial-17", INTERSTITIAL.replace(" onAdLoaded", ""));

        load("22", "interstitialAd", "notification-22");
        // For channel 22 only receipt and close are waited for; this load is never clicked.
        await("onAdReceived", "onAdClosed");
    }

    @Test
    public void gdtServesBannerAndAdLauncherLoadsIt() throws Exception {
        play("4", "bannerAd", "banner-4", BANNER);

        AdLauncher.loadBannerAd(activity, container);
        awaitLabel("AD YOUR_THIRD_ADS_ID");
        // The last child must be the GDT UnifiedBannerView, which shows that AdLauncher's fixed
        // banner bean was dispatched to channel 4.
        assertTrue(container.getChildAt(container.getChildCount() - 1) instanceof UnifiedBannerView);
    }

    @Test
    public void baiduServesContentAds() throws Exception {
        play("16", "cpuAd", "1022", "onAdReceived onCpuDataReceived onAdSkipped onAdError|onAdClicked|onAdClosed");
    }

    @Test
    public void flowFormatAnswersToBothMethodNames() throws Exception {
        load("33", "nativeExpressAd", "flow-33");
        await("onAdReceived", "onFlowAdListReceived");
        load("17", "nativeExpressAd", "feed-17");
        await("onAdReceived", "onFlowAdListReceived");
    }

    @Test
    public void failedOrUnfinishedInitReports106Or102ToTheHost() throws Exception {
        // An empty app id makes the channel's start fail: the host hears 107, with the channel's
        // own 106 quoted after "[2]". names() must hold only onError, so no other callback was
        // sent.
        load("2", "splashAd", "splash-2", "");
        String end = awaitEnd(true);
        assertTrue(end, end.startsWith("onError:107:") && end.contains("[2] 106 "));
        assertEquals(Arrays.asList("onError"), names());

        // the SDK starts on the main thread, which stays busy past the channel's 2 s wait
        load("2", "splashAd", "splash-2");
        // Here the main looper is not idled while waiting, so the SDK start queued on it never
        // runs and the channel gives up with 102.
        end = awaitEnd(false);
        assertTrue(end, end.startsWith("onError:107:") && end.contains("[2] 102 "));
    }

    @Test
    public void formatAChannelDoesNotOfferReports105AndTheRequestGoesOn() throws Exception {
        load("32", "splashAd", "splash-32");
        String end = awaitEnd(true);
        // Channel 32 has no splash, so it reports 105 and the load still ends in the host's 107
        // error with "format not offered".
        assertTrue(end, end.startsWith("onError:107:") && end.contains("[32] 105 ") && end.contains("format not offered"));
    }

    /** Loads, then shows, clicks and closes the ad; phases are "shown events|clicked|closed". */
    private void play(String channel, String type, String adsId, String phases) throws Exception {
        // phase[0] holds several names, split again on spaces; phase[1] and phase[2] are each
        // passed as one name, so they must not contain spaces.
        String[] phase = phases.split("\\|");
        load(channel, type, adsId);
        await(phase[0].split(" "));
        click("AD ");
        await(phase[1]);
        click("Close");
        await(phase[2]);
    }

    private void load(String channel, String type, String adsId) {
        // Defaults the app id to "app-" plus the channel, for example app-33; passing an empty one
        // makes the start fail.
        load(channel, type, adsId, "app-" + channel);
    }

    private void load(String channel, String type, String adsId, String appId) {
        // Cleared before every load so names() and awaitEnd see only this load's events.
        events.clear();
        AdBean bean = new AdBean("slot", channel, channel, "", "key", appId, adsId, "order", 3000, "app", "slot", "");
        StrategyConfig config = new StrategyConfig();
        config.setUnitId("slot");
        // One parallel request for a list of one bean, so the single channel alone decides the
        // outcome.
        config.setParallelNumber(1);
        // setConfig returns the factory, and nothing is requested until start is called on what
        // load returns.
        AdLoaderFactory.getInstance().setConfig(config)
                .load(activity, container, new ArrayList<>(Arrays.asList(bean)), type, listener).start();
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (String event : events) {
            names.add(event.split(":")[0]);
        }
        return names;
    }

    private void await(String... expected) throws InterruptedException {
        await(true, expected);
    }

    private void await(boolean idleMain, String... expected) throws InterruptedException {
        // Every wait has an 8 s limit; on timeout the assertion message lists what was expected
        // and everything heard.
        long end = System.currentTimeMillis() + 8000;
        while (!names().containsAll(Arrays.asList(expected))) {
            assertTrue("waiting for " + Arrays.asList(expected) + ", heard " + events, System.currentTimeMillis() < end);
            // Passing false leaves queued main-thread work unrun; only the init-timeout case needs
            // this.
            if (idleMain) {
                shadowOf(getMainLooper()).idle();
            }
            Thread.sleep(10);
        }
    }

    private String awaitEnd(boolean idleMain) throws InterruptedException {
        await(idleMain, "onError");
        // Assumes onError is the latest event; any later call would be returned instead.
        return events.get(events.size() - 1);
    }

    private TextView awaitLabel(String label) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        TextView view;
        // Searches the whole decor view rather than the container, because interstitials and
        // reward videos are laid over the activity.
        while ((view = find(activity.getWindow().getDecorView(), label)) == null) {
            assertTrue("no " + label + " on screen", System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        return view;
    }

    /** Clicks the ad placeholder ("AD ...": its block) or its "Close" control. */
    private void click(String label) throws InterruptedException {
        TextView view = awaitLabel(label);
        (label.equals("Close") ? view : (View) view.getParent()).performClick();
        // Idles so the click's posted callbacks run before the next wait begins.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first TextView whose text starts with the prefix, so
     * with several ads on screen the earliest in tree order wins.
     */
    private static TextView find(View view, String prefix) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
