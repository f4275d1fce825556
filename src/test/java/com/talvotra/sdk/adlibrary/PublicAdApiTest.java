/*
 * Exercises the public adsapi classes (splash, banner, reward, interstitial and flow) from loadAd
 * to their listener, then ImageLoader and the error path. Each test starts the SDK through TestSdk
 * against a MediationServer. Listeners are proxies from Events that record each call with its
 * arguments and mark any call not made on the main looper. The SDK answers from other threads, so
 * tests wait with until, which idles the main looper every 10 ms for up to 8 s. A shown ad is
 * found by searching the container's views for a TextView whose text starts with "AD ".
 */
package com.talvotra.sdk.adlibrary;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talvotra.sdk.adlibrary.adsapi.banner.TALVOTRABannerAd;
import com.talvotra.sdk.adlibrary.adsapi.banner.TALVOTRABannerAdListener;
import com.talvotra.sdk.adlibrary.adsapi.flow.TALVOTRAFlowAdListener;
import com.talvotra.sdk.adlibrary.adsapi.flow.WESDKFLowAd;
import com.talvotra.sdk.adlibrary.adsapi.interstitial.TALVOTRAInterstitialAd;
import com.talvotra.sdk.adlibrary.adsapi.interstitial.TALVOTRAInterstitialAdListener;
import com.talvotra.sdk.adlibrary.adsapi.reward.TALVOTRARewardAd;
import com.talvotra.sdk.adlibrary.adsapi.reward.TALVOTRARewardAdListener;
import com.talvotra.sdk.adlibrary.adsapi.splash.TALVOTRASplashAd;
import com.talvotra.sdk.adlibrary.adsapi.splash.TALVOTRASplashAdListener;
import com.talvotra.sdk.adlibrary.api.flow.model.FlowData;
import com.talvotra.sdk.adlibrary.databean.AdBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import standin.MediationServer;

/** S2: the public ad API (adsapi.*) from loadAd to its listener, against the stand-in server and channel 7 (CSJ). */
@RunWith(RobolectricTestRunner.class)
public class PublicAdApiTest {
    private Activity activity;
    private FrameLayout container;
    private MediationServer server;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // The returned server handle is kept to check requests and to add slots with putSlot.
        server = TestSdk.start(activity);
    }

    /** A public listener of any of the five types that records its calls ("name" or "name arg"). */
    static final class Events {
        /**
         * Listener calls append here from whichever thread makes them, so await copies the list
         * before scanning it.
         */
        final List<String> calls = new ArrayList<>();

        @SuppressWarnings("unchecked")
        <T> T listener(Class<T> type) {
            // Each argument follows a space, and a List is written as its size, so onLoaded with
            // one FlowData records "onLoaded 1". args is null for methods with no arguments, which
            // the loop guard allows for.
            return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
                if (method.getDeclaringClass() == Object.class) {
                    return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : "events";
                }
                StringBuilder call = new StringBuilder(method.getName());
                for (int i = 0; args != null && i < args.length; i++) {
                    call.append(' ').append(args[i] instanceof List ? ((List<?>) args[i]).size() : args[i]);
                }
                // The " off-main" suffix makes exact-list assertions fail if a callback arrives
                // off the main thread.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    call.append(" off-main");
                }
                calls.add(call.toString());
                return null;
            });
        }

        /** Runs the main looper until the call has come (the SDK answers from its own threads); returns it. */
        String await(String prefix) throws InterruptedException {
            // A one-element array lets the lambda store its result; the scan keeps going, so the
            // last matching call wins.
            String[] found = new String[1];
            until(() -> {
                for (String call : new ArrayList<>(calls)) {
                    if (call.startsWith(prefix)) {
                        found[0] = call;
                    }
                }
                return found[0] != null;
            });
            // until returns quietly on timeout, so this assertion turns a missing call into a
            // failure that lists what did arrive.
            assertNotNull("no " + prefix + " in " + calls, found[0]);
            return found[0];
        }
    }

    /** Runs the main looper until the condition holds or 8 s have passed. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        // The condition is checked before each idle, and the 10 ms sleep gives the SDK's threads
        // time to post their answers.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Searches depth first and returns the first TextView text that starts with "AD ", with
     * newlines turned into spaces. A TextView that doesn't match gives null, so the search goes on
     * with its siblings.
     */
    private static String adText(View view) {
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().replace('\n', ' ');
            return text.startsWith("AD ") ? text : null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = adText(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    @Test
    public void splashIsShownInTheContainerAndClosesWhenItsCountdownEnds() throws Exception {
        Events events = new Events();
        new TALVOTRASplashAd().loadAd(activity, container, "splash-1", events.listener(TALVOTRASplashAdListener.class));
        events.await("onExposure");
        // Once exposure has come, the recorded calls must be exactly these two.
        assertEquals(asList("onLoaded", "onExposure"), events.calls);
        assertEquals("AD csj-splash", adText(container));
        // The splash closes only after its countdown, reached here by moving the looper clock 6 s
        // ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        events.await("onClose");
    }

    @Test
    public void bannerIsShownInTheContainerAndItsExposureIsReported() throws Exception {
        Events events = new Events();
        new TALVOTRABannerAd().loadAd(activity, container, "banner-1", events.listener(TALVOTRABannerAdListener.class));
        events.await("onExposure");
        assertEquals(asList("onReceive", "onExposure"), events.calls);
        assertEquals("AD csj-banner", adText(container));
        // The server's await returns null when no report with ads_id banner-1 comes within 5000
        // ms.
        assertTrue(server.await("/v6/common/report", "ads_id", "banner-1", 5000) != null);
    }

    @Test
    public void rewardCarriesUserIdAndExtraInfoAndEndsWithRewardCompleteClose() throws Exception {
        Events events = new Events();
        List<AdBean> beans = new ArrayList<>();
        // The subclass keeps the AdBean given to onLoaded, after super has handled it, so its user
        // id, extra info and order id can be checked.
        TALVOTRARewardAd reward = new TALVOTRARewardAd() {
            @Override
            protected void onLoaded(AdBean bean) {
                super.onLoaded(bean);
                beans.add(bean);
            }
        };
        reward.setUserId("user-7");
        reward.setExtraInfo("extra-7");
        reward.loadAd(activity, "reward-1", events.listener(TALVOTRARewardAdListener.class));
        events.await("onExpose");
        assertEquals("user-7", beans.get(0).getUserId());
        assertEquals("extra-7", beans.get(0).getExtraInfo());
        // Moves the clock 16 s ahead so the video plays to its end and the reward and close
        // follow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        String rewardCall = events.await("onReward");
        events.await("onClose");
        // The full order is checked, and the reward call carries the bean's order id as its
        // argument.
        assertEquals(asList("onLoaded", "onShow", "onExpose", "onComplete", rewardCall, "onClose"), events.calls);
        assertEquals("onReward " + beans.get(0).getOrderId(), rewardCall);
    }

    @Test
    public void interstitialLoadedFromABridgeThreadOpensWithEventsOnTheMainThread() throws Exception {
        Events events = new Events();
        // loadAd runs on a thread of its own that is joined before waiting. Calls recorded without
        // " off-main" show the listener was called on the main looper anyway.
        Thread bridge = new Thread(() -> new TALVOTRAInterstitialAd().loadAd(activity, "interstitial-1",
                events.listener(TALVOTRAInterstitialAdListener.class)));
        bridge.start();
        bridge.join();
        events.await("onExposure");
        assertEquals(asList("onOpen", "onExposure"), events.calls);
    }

    @Test
    public void flowDataRendersItsViewIntoTheContainer() throws Exception {
        Events events = new Events();
        TALVOTRAFlowAdListener recorder = events.listener(TALVOTRAFlowAdListener.class);
        WESDKFLowAd flow = new WESDKFLowAd();
        flow.setWidth(320);
        // The listener forwards every call to the recorder. In onLoaded it also renders the first
        // FlowData and adds its view, which is the only way this ad reaches the container.
        flow.loadAd(activity, "flow-1", container, new TALVOTRAFlowAdListener() {
            @Override
            public void onError(int code, String message, String detail) {
                recorder.onError(code, message, detail);
            }

            @Override
            public void onClick() {
                recorder.onClick();
            }

            @Override
            public void onClose(FlowData flowData) {
                recorder.onClose(flowData);
            }

            @Override
            public void onExposure() {
                recorder.onExposure();
            }

            @Override
            public void onLoaded(List<FlowData> list) {
                recorder.onLoaded(list);
                FlowData data = list.get(0);
                data.render();
                container.addView(data.getViews());
            }
        });
        events.await("onExposure");
        assertEquals("onLoaded 1", events.calls.get(0));
        assertEquals("AD csj-flow", adText(container));

        // the WM SDK shows its ad in the container itself and hands over no list: no onLoaded, no error
        container.removeAllViews();
        // A slot whose strategy uses channel 33 with a secret key, for WESDKFLowAd to load.
        server.putSlot(TestSdk.APP_ID, "flow-wm", "{\"strategyIdentifier\":2,\"parallelNumber\":1,\"strategyArr\":"
                + "[{\"channelIdentifier\":\"33\",\"secretKey\":\"wm-key\",\"thirdAdsId\":\"wm-flow\"}]}");
        Events wm = new Events();
        new WESDKFLowAd().loadAd(activity, "flow-wm", container, wm.listener(TALVOTRAFlowAdListener.class));
        wm.await("onExposure");
        // Exactly one call: no onLoaded and no onError.
        assertEquals(asList("onExposure"), wm.calls);
        assertEquals("AD wm-flow", adText(container));
    }

    @Test
    public void flowImagesLoadFromTheirUrlAndScaleToOneGivenSide() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4 x 2 PNG, so scaling to either given side keeps a 2:1 ratio.
        ImageIO.write(new BufferedImage(4, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        List<String> paths = Collections.synchronizedList(new ArrayList<>());
        HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.createContext("/", exchange -> {
            paths.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(200, 0); // no Content-Length: the body comes chunked
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        images.start();
        String base = "http://127.0.0.1:" + images.getAddress().getPort();
        BlockingQueue<String> answers = new LinkedBlockingQueue<>();
        ImageLoader.ImageCallback callback = new ImageLoader.ImageCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                answers.add(bitmap == null ? "no image" : bitmap.getWidth() + "x" + bitmap.getHeight());
            }

            @Override
            public void onFailure(String errorMsg) {
                answers.add("failure " + errorMsg);
            }
        };
        try {
            // the given image, read to its end, scaled to a width alone
            ImageLoader.loadBitmapBytes(new URL(base + "/a.png"), 2, 0, callback);
            // A width of 2 alone scales the 4 x 2 image to 2 x 1.
            assertEquals("2x1", answers.poll(5, TimeUnit.SECONDS));
            // A height of 1 alone gives 2 x 1 as well.
            ImageLoader.loadBitmap(new URL(base + "/b.png"), 0, 1, callback);
            assertEquals("2x1", answers.poll(5, TimeUnit.SECONDS));
            ImageLoader.preloadImage(new URL(base + "/c.png"));
            // preloadImage has no callback, so the check is only that the server saw the path.
            assertTrue(paths.toString(), paths.contains("/c.png"));
        } finally {
            // Stops the image server at once, whether or not the asserts passed.
            images.stop(0);
        }
    }

    @Test
    public void noStrategyNoAdTimeoutAndServerErrorsReachOnErrorWithTheSlot() throws Exception {
        // Registers ScriptedChannel under number 91, which the silent-1 slot names.
        AdSdkManager.channelRegistry.registerClass("91", ScriptedChannel.class);
        server.putSlot(TestSdk.APP_ID, "silent-1", "{\"strategyIdentifier\":2,\"parallelNumber\":1,\"strategyArr\":"
                + "[{\"channelIdentifier\":\"91\",\"thirdAppId\":\"app\",\"thirdAdsId\":\"silent-a\"}]}");
        // Channel 7 with an empty third ads id.
        server.putSlot(TestSdk.APP_ID, "noad-1", "{\"strategyIdentifier\":2,\"parallelNumber\":1,\"strategyArr\":"
                + "[{\"channelIdentifier\":\"7\",\"thirdAppId\":\"csj-app-1\",\"thirdAdsId\":\"\"}]}");
        // down-1 answers with HTTP status 500, and refused-1 answers with code 2001 and its own
        // message.
        server.putSlot(TestSdk.APP_ID, "down-1", "{\"answer\":{\"httpStatus\":500}}");
        server.putSlot(TestSdk.APP_ID, "refused-1", "{\"answer\":{\"code\":2001,\"message\":\"slot closed\"}}");
        // Each pair is a slot id and the expected error code; unknown-1 is never put on the
        // server.
        String[][] cases = {{"unknown-1", "110"}, {"noad-1", "107"}, {"down-1", "500"}, {"refused-1", "2001"}, {"silent-1", "141"}};
        for (String[] c : cases) {
            Events events = new Events();
            new TALVOTRASplashAd().loadAd(activity, container, c[0], events.listener(TALVOTRASplashAdListener.class));
            String error = events.await("onError");
            // startsWith checks the code, the fixed text and the slot id in brackets, and ignores
            // whatever follows.
            assertTrue(error, error.startsWith("onError " + c[1] + " 获取广告失败,请稍后重新获取【" + c[0] + "】"));
        }
    }
}
