/*
 * Robolectric tests that drive the page's JavaScript bridge through Page. Each test starts a page,
 * accepts the agreement and drains the startup messages. It then plays bridge calls and user taps
 * and checks the callbacks the page got back. Expected callbacks are built as strings by answer.
 * Servers start once for the class, and the pay code and the toast and dialog shadows are read
 * directly.
 */
package com.dorverel.mygame;

import android.content.Intent;
import android.net.Uri;

import com.dorverel.mygame.pay.PayUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.MediationServer;
import standin.Page;
import standin.PageShadow;
import standin.Servers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9: the bridge actions, sent as the page sends them, answer the page and do their work. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class JsApiTest {

    @BeforeClass
    public static void servers() throws Exception {
        Servers.start();
    }

    /**
     * received is called once to drain the startup messages, so later assertions see only what the
     * test itself triggered.
     */
    private static Page started() throws Exception {
        Page page = new Page(null);
        page.agree(true);
        page.received();
        return page;
    }

    private static String answer(int callback, String code, String message, boolean done) {
        // Builds the expected callback call: answer(1, "500", "x", true) gives
        // cb1("{\"code\":\"500\",\"message\":\"x\"}", true). The JSON body travels as a string, so
        // its quotes are escaped once more.
        return "cb" + callback + "(\"{\\\"code\\\":\\\"" + code + "\\\",\\\"message\\\":\\\"" + message + "\\\"}\", " + done + ")";
    }

    @Test
    public void missingAdIdOrUrlAnswersParameterError() throws Exception {
        Page page = started();
        // The call's synchronous return is {"code":0} even though it fails; the parameter error
        // arrives on callback 1 instead.
        assertEquals("{\"code\":0}", page.play("bridge showsplashad2 {}"));
        page.play("bridge openOutBrowser {\"adId\":\"x\"}");
        // Callbacks are numbered in call order, so the second call's answer comes on cb2.
        assertEquals(List.of(answer(1, "500", "缺少参数 adId", true), answer(2, "500", "缺少参数 url", true)), page.received());
        // A missing url starts no activity.
        assertEquals(null, shadowOf(page.activity()).getNextStartedActivity());
    }

    @Test
    public void mediationVideoAnswersShownThenClosed() throws Exception {
        Page page = started();
        page.play("bridge showVideo2 {\"adId\":\"reward-1\",\"userId\":\"u1\",\"extraInfo\":\"x\"}");
        page.play("user tap Close");
        // Callback 1 gets two answers: first done=false when the video shows, so the page keeps
        // listening, then done=true with code 0 when the user closes it.
        assertEquals(List.of(answer(1, "200", "success", false), answer(1, "0", "关闭广告", true)), page.received());
    }

    @Test
    public void secondFlowAdReplacesTheFirstAndStays() throws Exception {
        // Registers a flow slot whose only channel is 6 with ads id 6001; after flow-1 is
        // requested, the screen must show flow-1's ad and no trace of 6001.
        MediationServer.shared().putSlot("YOUR_TALVOTRA_APP_ID", "flow-6", "{\"strategyIdentifier\":2,\"parallelNumber\":1,"
                + "\"strategyArr\":[{\"channelIdentifier\":\"6\",\"thirdAppId\":\"app6\",\"thirdAdsId\":\"6001\"}]}");
        Page page = started();
        page.play("bridge showdrawad2 {\"adId\":\"flow-6\"}");
        page.play("bridge showdrawad2 {\"adId\":\"flow-1\"}");
        String screen = page.screen();
        assertTrue(screen, screen.contains("\"AD\ncsj-flow\"") && !screen.contains("6001"));
        // Flow ads send the page no callback.
        assertTrue(page.received().isEmpty());
    }

    @Test
    public void wxPayAnswersUnpaidThroughTheEntryActivity() throws Exception {
        Page page = started();
        page.play("bridge payment_wxPay {\"partnerId\":\"p\",\"prepayId\":\"wx1\",\"nonceStr\":\"n\",\"timeStamp\":\"1\",\"sign\":\"s\"}");
        // Nothing is answered until the entry activity runs; opening it delivers the result.
        assertTrue(page.received().isEmpty());
        assertTrue(page.open().contains("game.pastoral.story.wxapi.WXPayEntryActivity\n"));
        assertEquals(List.of(answer(1, "402", "支付取消", true)), page.received());
        // ERR_CODE is static and keeps this value after the test, so later readers in the same
        // process see it.
        assertEquals(-10, PayUtils.ERR_CODE);
    }

    @Test
    public void toastAndConfirmAnswerThePage() throws Exception {
        Page page = started();
        page.play("bridge nativeUI_toast {\"msg\":\"hi\"}");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        page.play("bridge nativeUI_confirm {\"title\":\"T\",\"content\":\"C\"}");
        assertTrue(page.screen().contains("TextView #title \"T\""));
        page.play("user tap sure");
        page.play("bridge nativeUI_confirm {\"title\":\"T\",\"content\":\"C\"}");
        page.play("user tap cancle");
        // Tapping cancle dismisses the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The toast and the two confirms take callbacks 1 to 3 in call order; each confirm's
        // message is the name of the tapped button.
        assertEquals(List.of(answer(1, "200", "success", true), answer(2, "200", "sure", true),
                answer(3, "200", "cancle", true)), page.received());
    }

    @Test
    public void pageActionsOpenCloseAndTellTheApp() throws Exception {
        Page page = started();
        page.play("bridge openOutBrowser {\"url\":\"https://example.com/\"}");
        Intent browser = shadowOf(page.activity()).getNextStartedActivity();
        assertEquals(Uri.parse("https://example.com/"), browser.getData());
        page.play("bridge webview_openFrame {\"url\":\"http://frame.example/\"}");
        Intent frame = shadowOf(page.activity()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), frame.getComponent().getClassName());
        assertEquals("http://frame.example/", frame.getStringExtra("url"));
        page.play("bridge appinfo null");
        page.play("bridge runtime_getDefaultConfig null");
        List<String> answers = page.received();
        // Indexes 2 and 3 hold the appinfo and default-config answers. Their JSON sits inside an
        // escaped string, so the received text shows each quote as \\\".
        assertTrue(answers.get(2), answers.get(2).contains("applicationId\\\\\\\":\\\\\\\"game.pastoral.story"));
        assertTrue(answers.get(3), answers.get(3).contains("wxAppId\\\\\\\":\\\\\\\"YOUR_WX_APP_ID"));
        page.play("bridge close_win null");
        // close_win destroys the activity.
        assertTrue(page.activity().isDestroyed());
    }
}
