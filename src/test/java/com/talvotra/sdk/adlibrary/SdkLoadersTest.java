/*
 * Drives the SDK's public loaders from a Robolectric activity and checks both sides of each load:
 * the callbacks a PublicAdApiTest.Events listener records, in order, and the requests the
 * MediationServer from TestSdk receives. Every test loads through a singleton manager, blocks on a
 * named callback with events.await, then asserts the call list and waits on the server for the
 * report that names the slot. The SDK's state is static, so setUp initialises it only when TestSdk
 * finds it missing or set to another app id, and all tests share one started SDK.
 */
package com.talvotra.sdk.adlibrary;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talvotra.sdk.adlibrary.api.cpu.CpuAdListener;
import com.talvotra.sdk.adlibrary.api.draw.DrawAdListener;
import com.talvotra.sdk.adlibrary.api.fullScreenVideo.FullScreenAdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.MediationServer;

/** S4: the SDK's own loaders (full-screen video, draw, CPU, AdLauncher's fixed beans) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SdkLoadersTest {
    private Activity activity;
    private FrameLayout container;
    private MediationServer server;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // TestSdk.start re-runs initAdSDK only when the config is absent, has another app id, or
        // is not initialised; otherwise it returns the same shared server.
        server = TestSdk.start(activity);
    }

    @Test
    public void fullScreenVideoLoadsPlaysAndCloses() throws Exception {
        PublicAdApiTest.Events events = new PublicAdApiTest.Events();
        // setDirection returns the loader itself, so the direction is set on the same singleton
        // that loadAd then uses.
        FullScreenVideoAdLoader.getInstance().setDirection(1)
                .loadAd(activity, container, "fullscreen-1", events.listener(FullScreenAdListener.class));
        events.await("onPlayStart");
        // Advances the main looper's virtual clock by 16 s so the delayed callbacks that end
        // playback and close the ad run without real waiting; without it onClose would never
        // arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        events.await("onClose");
        assertEquals(asList("onLoad", "onPlayStart", "onPlayEnd", "onClose"), events.calls);
        // Five seconds is the longest wait for a report request on this path whose ads_id is the
        // loaded slot; null means none came.
        assertNotNull(server.await("/v6/common/report", "ads_id", "fullscreen-1", 5000));
    }

    @Test
    public void drawListIsLoadedAndTheUserActionGoesToTheServer() throws Exception {
        PublicAdApiTest.Events events = new PublicAdApiTest.Events();
        DrawAdManager.getInstance().setAdCount(2)
                .loadAd(activity, container, "draw-1", events.listener(DrawAdListener.class));
        events.await("onExposure");
        // the server's vxxlTime and vxxlNum, then the list of two and the exposure of each
        assertEquals(asList("loadConfig 15 3", "onLoaded 2"), events.calls.subList(0, 2));
        assertNotNull(server.await("/v5/videoxxl/success", "ads_id", "draw-1", 5000));
        // The action code is checked as given: 9 must come back verbatim as the action parameter
        // of the send request.
        DrawAdManager.getInstance().reportAdAction(9);
        assertNotNull(server.await("/v5/videoxxl/send", "action", "9", 5000));
    }

    @Test
    public void cpuContentLoadsIntoTheContainer() throws Exception {
        PublicAdApiTest.Events events = new PublicAdApiTest.Events();
        CpuAdManager.getInstance().setUserId("user-7").setExtraInfo("extra-7")
                .loadAd(activity, container, "cpu-1", events.listener(CpuAdListener.class));
        events.await("onAdImpression");
        // Index 0 is the load callback, so the content impression must be the very next call; the
        // onLoad argument is checked only by its prefix.
        assertEquals("onContentImpression bd-app-1/1022", events.calls.get(1));
        assertTrue(events.calls.get(0).startsWith("onLoad "));
        // The content is loaded into the container, so exactly one child view must be there after
        // the impression.
        assertEquals(1, container.getChildCount());
        assertNotNull(server.await("/v6/common/report", "ads_id", "cpu-1", 5000));
    }

    @Test
    public void adLauncherLoadsItsFixedBeans() throws Exception {
        AdLauncher.loadSplashAd(activity, container);
        AdLauncher.loadBannerAd(activity, container);
        AdLauncher.loadInterstitialAd(activity, container);
        AdLauncher.loadRewardAd(activity, container);
        // The four loads are fired without waiting, so this polls the whole window, not the
        // container, because the interstitial and the reward video are laid over the activity.
        PublicAdApiTest.until(() -> texts(activity.getWindow().getDecorView(), new ArrayList<>()).size() >= 8);
        // splash (WM) and banner (GDT) into the container, interstitial and reward video over the activity
        assertTrue(texts(container, new ArrayList<>()).containsAll(asList("AD fn_android_splash", "AD YOUR_THIRD_ADS_ID")));
        assertTrue(texts(activity.getWindow().getDecorView(), new ArrayList<>())
                .containsAll(asList("AD fn_android_interstitial", "AD fn_android_stimulatevideo")));
    }

    @Test
    public void strategyLoadersEndInOnErrorWithTheSlot() throws Exception {
        // down-2 answers with an HTTP status of 500 and noad-2 with one channel-7 entry whose
        // thirdAdsId is empty; unknown-2 is never put, so it has no strategy at all.
        server.putSlot(TestSdk.APP_ID, "down-2", "{\"answer\":{\"httpStatus\":500}}");
        server.putSlot(TestSdk.APP_ID, "noad-2", "{\"strategyIdentifier\":2,\"parallelNumber\":1,\"strategyArr\":"
                + "[{\"channelIdentifier\":\"7\",\"thirdAppId\":\"csj-app-1\",\"thirdAdsId\":\"\"}]}");
        PublicAdApiTest.Events full = new PublicAdApiTest.Events();
        FullScreenVideoAdLoader.getInstance().loadAd(activity, container, "unknown-2", full.listener(FullScreenAdListener.class));
        // With no strategy the code is 110 and the detail reads strategy data empty; the slot id
        // is quoted inside the 【】 brackets of the message.
        assertEquals("onError 110 获取广告失败,请稍后重新获取【unknown-2】 strategy data empty", full.await("onError"));
        PublicAdApiTest.Events draw = new PublicAdApiTest.Events();
        DrawAdManager.getInstance().loadAd(activity, container, "down-2", draw.listener(DrawAdListener.class));
        // Only the prefix is pinned: the server's 500 status becomes the error code here.
        assertTrue(draw.await("onError").startsWith("onError 500 获取广告失败,请稍后重新获取【down-2】"));
        PublicAdApiTest.Events cpu = new PublicAdApiTest.Events();
        CpuAdManager.getInstance().loadAd(activity, container, "noad-2", cpu.listener(CpuAdListener.class));
        assertTrue(cpu.await("onError").startsWith("onError 107 获取广告失败,请稍后重新获取【noad-2】"));
    }

    /**
     * Collects, depth first, the text of every TextView under the view into the given list and
     * returns that same list, so callers pass a new one. Newlines become spaces so a two-line
     * label compares as one string.
     */
    static List<String> texts(View view, List<String> found) {
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        // The instanceof test sits in the loop condition, so a leaf view ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }
}
