package com.talvotra.sdk.adlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qq.e.comm.pi.IBidding;
import com.talvotra.sdk.adlibrary.api.draw.DrawAdListener;
import com.talvotra.sdk.adlibrary.api.draw.DrawData;
import com.talvotra.sdk.adlibrary.databean.AdBean;
import com.talvotra.sdk.adlibrary.databean.banner.BannerRequestResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.MediationServer;

/** S5: the banner strategy and the reports of AdReportClient, the error paths of a strategy request, and
 *  BiddingResultReporter. */
@RunWith(RobolectricTestRunner.class)
public class AdReportClientTest {

    /** What a requestBanner call ended in: the response, or "error <code> <msg>" / "failure <code>". */
    private static Object requestBanner(Activity activity, String slot) throws InterruptedException {
        // A blocking queue, because the callback may come on another thread. The poll gives null
        // if none comes within 10 s.
        final BlockingQueue<Object> outcome = new LinkedBlockingQueue<>();
        AdReportClient.requestBanner(activity, slot, new ResponseCallback<BannerRequestResponse>() {
            @Override
            public void onSuccess(String url, BannerRequestResponse response, String sign) {
                outcome.add(response);
            }

            @Override
            public void onSuccessBytes(String url, byte[] response, String sign) {
                outcome.add("bytes");
            }

            @Override
            public void onError(String url, int code, String msg) {
                outcome.add("error " + code + " " + msg);
            }

            @Override
            public void onFailure(String url, int code, String msg) {
                outcome.add("failure " + code);
            }
        });
        return outcome.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void bannerStrategyComesAndEventsReachTheServer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MediationServer server = TestSdk.start(activity);

        // The default banner strategy carries a fresh order id and channel "7" as its first entry.
        BannerRequestResponse strategy = (BannerRequestResponse) requestBanner(activity, "banner-1");
        String order = strategy.getOrderId();
        assertFalse(order.isEmpty());
        BannerRequestResponse.StrategyArrDTO channel = strategy.getStrategyArr().get(0);
        assertEquals("7", channel.getChannelIdentifier());
        assertEquals("csj-banner", channel.getThirdAdsId());

        // The bean is built from the strategy entry so the reports carry the server's own ids and
        // the order id.
        AdBean bean = new AdBean("banner-1", channel.getChannelIdentifier(), channel.getChannelIdentifier(), "",
                channel.getSecretKey(), channel.getThirdAppId(), channel.getThirdAdsId(), order, 5000,
                channel.getAppId(), channel.getAdsId(), "");
        bean.setEvent("22", 1234L);
        bean.setChannelVersion("1.0");
        bean.setIsExpose(1);

        AdReportClient.reportEvent(AdReportClient.typeSuccess, new AdInfo(bean));
        // await blocks until the server sees a request on that path whose order_id matches, or
        // until 5 s pass.
        MediationServer.Request success = server.await("/v6/common/success", "order_id", order, 5000);
        assertEquals("csj-app-1", success.param("third_app_id"));
        // The success report sends the bean's events as a JSON object keyed by event id.
        assertEquals(1234L, JSON.parseObject(success.param("event")).getLongValue("22"));

        AdReportClient.reportEventWithChannels(AdReportClient.typeError, new AdInfo(order, 107, "no ad", "banner-1"),
                Collections.singletonList(bean));
        MediationServer.Request error = server.await("/v6/banner/error", "order_id", order, 5000);
        assertEquals("107", error.param("code"));
        assertEquals("no ad", error.param("err_info"));
        // channelVersion pairs each bean's channel id with its version, here "7" and "1.0".
        assertEquals("7=1.0", error.param("channelVersion"));

        AdReportClient.reportExposure(order, "banner-1", Collections.singletonList(bean), Map.of("23", 99L));
        // The exposure report nests everything in one JSON data field: the events passed in at the
        // top, and each bean's own events inside channel_data.
        JSONObject data = JSON.parseObject(server.await("/v6/common/report", "order_id", order, 5000).param("data"));
        assertEquals(1, data.getIntValue("is_exposure"));
        assertEquals(99L, data.getJSONObject("event").getLongValue("23"));
        JSONObject sent = data.getJSONArray("channel_data").getJSONObject(0);
        assertEquals("csj-banner", sent.getString("third_ads_id"));
        assertEquals(1234L, sent.getJSONObject("event").getLongValue("22"));
    }

    @Test
    public void serverErrorsAndAnUnreachableServerEndInTheErrorCallbacks() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MediationServer server = TestSdk.start(activity);
        server.putSlot(TestSdk.APP_ID, "banner-nofill", "{\"answer\":{\"code\":2001,\"message\":\"no fill\"}}");
        server.putSlot(TestSdk.APP_ID, "banner-down", "{\"answer\":{\"httpStatus\":500}}");

        // A server answer with code 2001 reaches onError with the server's code and message.
        assertEquals("error 2001 no fill", requestBanner(activity, "banner-nofill"));
        // Only the first nine characters, "error 500", are compared, because what follows the code
        // is not fixed here.
        assertEquals("error 500", ((String) requestBanner(activity, "banner-down")).substring(0, 9));
        // An unknown slot is not an error. It comes back as a strategy with no entries.
        assertEquals(0, ((BannerRequestResponse) requestBanner(activity, "banner-unknown")).getStrategyArr().size());

        String base = System.getProperty(MediationServer.BASE_URL_PROPERTY);
        // Port 1 on the loopback address refuses the connection, which makes the request reach
        // onFailure with -1. The finally block puts the server URL back for later tests.
        System.setProperty(MediationServer.BASE_URL_PROPERTY, "http://127.0.0.1:1");
        try {
            assertEquals("failure -1", requestBanner(activity, "banner-1"));
        } finally {
            System.setProperty(MediationServer.BASE_URL_PROPERTY, base);
        }
    }

    @Test
    public void anEmptyStrategyIs107AndBrokenProtobufBytesAre145() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MediationServer server = TestSdk.start(activity);
        // Empty strategy data ends in 107 for the draw loader. The broken bytes for the
        // full-screen slot below end in 145.
        server.putSlot(TestSdk.APP_ID, "draw-empty", "{\"answer\":{\"data\":\"\"}}");
        server.putSlot(TestSdk.APP_ID, "full-broken", "{\"answer\":{\"data\":\"0123456789Dw==\"}}");
        final List<Integer> codes = new ArrayList<>();

        DrawAdManager.getInstance().loadAd(activity, null, "draw-empty", new DrawAdListener() {
            @Override
            public void onError(int code, String message, String detail) {
                codes.add(code);
            }

            @Override
            public void onLoaded(List<DrawData> list) {
            }

            @Override
            public void onExposure(DrawData data) {
            }

            @Override
            public void onVideoPlayStart(DrawData data) {
            }

            @Override
            public void onVideoPlayPause(DrawData data) {
            }

            @Override
            public void onVideoPlayResume(DrawData data) {
            }

            @Override
            public void onVideoPlayEnd(DrawData data) {
            }

            @Override
            public void onVideoPlayError(DrawData data) {
            }

            @Override
            public void onClick(DrawData data) {
            }

            @Override
            public void loadConfig(int time, int num) {
            }
        });
        // The callback may come later, so the test waits until a code has been recorded.
        TestSdk.awaitMain(() -> !codes.isEmpty());
        assertEquals(Collections.singletonList(107), codes);

        TestSdk.FullScreenErrors fullScreen = new TestSdk.FullScreenErrors();
        FullScreenVideoAdLoader.getInstance().loadAd(activity, null, "full-broken", fullScreen);
        TestSdk.awaitMain(() -> !fullScreen.codes.isEmpty());
        assertEquals(Collections.singletonList(145), fullScreen.codes);
    }

    @Test
    public void biddingResultIsSentToTheBiddingAd() {
        final List<Map<String, Object>> wins = new ArrayList<>();
        final List<Map<String, Object>> losses = new ArrayList<>();
        IBidding ad = new IBidding() {
            @Override
            public void sendWinNotification(Map<String, Object> map) {
                wins.add(map);
            }

            @Override
            public void sendLossNotification(Map<String, Object> map) {
                losses.add(map);
            }
        };
        // The status is shared state read by each send, so it is set before every call.
        BiddingResultReporter.setBiddingStatus(BiddingResultReporter.WIN);
        BiddingResultReporter.sendBiddingNotification(ad);
        BiddingResultReporter.setBiddingStatus(BiddingResultReporter.LOSS_NOT_FILLED);
        BiddingResultReporter.sendBiddingNotification(ad);
        BiddingResultReporter.setBiddingStatus(BiddingResultReporter.NO_RESULT);
        // NO_RESULT sends nothing, which the two size checks of 1 below confirm.
        BiddingResultReporter.sendBiddingNotification(ad);

        assertEquals(200, wins.get(0).get("expectCostPrice"));
        assertEquals(1, wins.size());
        assertEquals(10001, losses.get(0).get("lossReason"));
        assertNotNull(losses.get(0).get("adnId"));
        assertEquals(1, losses.size());
    }
}
