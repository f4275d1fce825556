/*
 * Robolectric tests that play the app's start-up path through Page. They cover the first-launch
 * agreement, SDK and id set-up, page loading and lifecycle events, and the dysdk calls for
 * installs, downloads and browser opens. They also cover the signed game URL and the WebView's
 * dialogs, file chooser, full-screen view and permission handling. Servers start once, and their
 * base URL is kept in server so each test can build expected URLs from it.
 */
package com.dorverel.mygame;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.dorverel.mygame.dy.SPManager;
import com.dorverel.mygame.dy.SignUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.Page;
import standin.PageShadow;
import standin.Servers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8's jobs A1-A7, played as the start plays them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class StartPathTest {
    private static String server;

    @BeforeClass
    public static void servers() throws Exception {
        server = Servers.start();
    }

    /**
     * Returns a page past the agreement with its startup messages and screen drained, so each test
     * sees only its own effects.
     */
    private static Page started() throws Exception {
        Page page = new Page(null);
        page.agree(true);
        page.received();
        page.screen();
        return page;
    }

    @Test
    public void a1_agreementOnFirstLaunchOnly() throws Exception {
        // No answer is stored yet, so the first Page shows the agreement dialog with the agreement
        // string.
        Page first = new Page(null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(first.activity().getString(R.string.agreement), shadowOf(dialog).getMessage().toString());
        // Declining finishes the activity before any page is loaded.
        first.agree(false);
        assertTrue(first.activity().isFinishing());
        assertTrue(first.received().isEmpty());

        // declined: the next launch asks again
        Page second = new Page(null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The second launch loads nothing while the dialog is waiting.
        assertTrue(second.all().isEmpty());
        second.agree(true);

        Page third = new Page(null);
        // Once accepted, the third launch skips the dialog; waitFor blocks until the page has
        // recorded something.
        third.waitFor(() -> !third.all().isEmpty());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The first record is the loaded URL: the server base plus the env and customer query.
        assertEquals(server + "?env=app&customer=pastoral", third.received().get(0));
    }

    @Test
    public void a2_startUpStoresIdsAndStartsSdks() throws Exception {
        started();
        // Start-up initialises the ad SDK, keeps the pay app id and saves the device id in
        // MyApplication.oaid and in SPManager under "oaid".
        assertTrue(TTAdSdk.isInitSuccess());
        assertEquals("YOUR_WX_APP_ID", MyApplication.wxAppId);
        assertNotNull(MyApplication.oaid);
        assertEquals(MyApplication.oaid, SPManager.getValue("oaid", null));
    }

    @Test
    public void a3_pageUrlStatusAndClose() throws Exception {
        Page page = started();
        page.play("android background");
        page.play("android foreground");
        page.controller.pause().stop().destroy();
        // settle lets posted work run before received is read.
        page.settle();
        // Going to background sends appStatus 2 and coming back sends 1. Pause and stop send 2
        // again, and destroy sends closeWin; the last argument counts the calls 1 to 4.
        assertEquals(Arrays.asList("_dsbridgeHandle(\"appStatus\", [2], 1)", "_dsbridgeHandle(\"appStatus\", [1], 2)",
                "_dsbridgeHandle(\"appStatus\", [2], 3)", "_dsbridgeHandle(\"closeWin\", [1], 4)"), page.received());

        Page frame = new Page(server + "?frame=1");
        frame.settle();
        // A URL on the game server is loaded as given.
        assertEquals(server + "?frame=1", frame.received().get(0));
        // a link on the game's server stays in the page, one to another site opens in the browser
        WebViewClient client = shadowOf(frame.web()).getWebViewClient();
        // true means the app takes the link over and loads it in the same WebView, as the next
        // record shows.
        assertTrue(client.shouldOverrideUrlLoading(frame.web(), server + "shop"));
        assertEquals(List.of(server + "shop"), frame.received());
        client.shouldOverrideUrlLoading(frame.web(), "https://example.com/");
        // An off-server link starts an activity with the URL as data and loads nothing in the
        // page.
        assertEquals(Uri.parse("https://example.com/"), shadowOf(frame.activity()).getNextStartedActivity().getData());
        assertTrue(frame.received().isEmpty());

        // another app's url that is not on a game server: the game page loads instead
        Page foreign = new Page("http://frame.example/");
        foreign.waitFor(() -> !foreign.all().isEmpty());
        assertEquals(server + "?env=app&customer=pastoral", foreign.received().get(0));
    }

    @Test
    public void a4_dysdkInstallOpenBrowserBack() throws Exception {
        Page page = started();
        // checkAppInstalled answers synchronously with "1" or "0"; the app's own package counts as
        // installed.
        assertEquals("1", page.play("dysdk checkAppInstalled [\"game.pastoral.story\"]"));
        assertEquals("0", page.play("dysdk checkAppInstalled [\"com.example.none\"]"));
        page.play("dysdk CheckInstall [\"game.pastoral.story\"]");
        // CheckInstall answers through a javascript: call rather than its return value.
        assertEquals(List.of("javascript:CheckInstall_Return(1)"), page.received());
        page.play("dysdk OpenAPP [\"com.example.none\"]");
        // Each failing dysdk call here shows a toast instead of answering the page: an unknown
        // package, an empty package name and an empty address.
        assertEquals("该应用不存在！请稍后再试", ShadowToast.getTextOfLatestToast());
        page.play("dysdk startApp [\"\"]");
        assertEquals("包名为空", ShadowToast.getTextOfLatestToast());
        page.play("dysdk openBrowser [\"\"]");
        assertEquals("传入的地址为空", ShadowToast.getTextOfLatestToast());
        page.play("dysdk Browser [\"https://example.com/\"]");
        Intent browser = shadowOf(page.activity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://example.com/"), browser.getData());
        page.play("dysdk back []");
        // back closes the activity.
        assertTrue(page.activity().isDestroyed());
    }

    @Test
    public void a5_downloadReportsProgressThenInstalls() throws Exception {
        Page page = started();
        page.play("dysdk InstallAPP [\"\"]");
        // An empty download address only shows a toast.
        assertEquals("下载地址为空", ShadowToast.getTextOfLatestToast());
        page.play("dysdk downloadAndInstall [\"" + server + "game.apk\",\"com.example.game\"]");
        // waitFor blocks until the final progress call, 100 of 100 for the package, is recorded;
        // setProgress with an empty name reports the same total.
        page.waitFor(() -> page.all().contains("javascript:onProgress('com.example.game',100,100)"));
        List<String> received = page.received();
        assertTrue(received.toString(), received.contains("javascript:setProgress('',100)"));
        // The installer is started from the application, not the activity, so it is read from the
        // application's shadow.
        Intent install = shadowOf(page.activity().getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(page.activity().getCacheDir(), "com.example.game.apk");
        // The download is saved in the cache directory as <package>.apk and must match the served
        // bytes exactly.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/game/game.apk")), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void a6_dyGameLoadsSignedUrl() throws Exception {
        Page page = started();
        page.play("bridge opendygame {\"data\":{\"url\":\"" + server + "dygame\",\"media_id\":\"m1\",\"userId\":\"u1\"}}");
        page.received();
        // The game URL is only recorded after the grant step, which is why received is drained
        // once before it.
        page.play("android grant");
        String url = page.received().get(0);
        // After the base come device_ids, device_type 2, media_id and user_id in key order, then a
        // 32-digit hex sign.
        assertTrue(url, url.matches(java.util.regex.Pattern.quote(server + "dygame?")
                + "device_ids=.+&device_type=2&media_id=m1&user_id=u1&sign=[0-9a-f]{32}"));
    }

    @Test
    public void signSortsEncodesAndSignsRawValues() {
        // media_id goes in first, yet the expected output starts with device_ids, so
        // getSignWithParams sorts the keys itself.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("media_id", "m 1");
        params.put("device_ids", "{\"oaid\":\"x\"}");
        // In the query, values are URL-encoded (space as +, braces and quotes as %XX), while, as
        // the test name says, the sign is taken over the raw values with key K.
        assertEquals("device_ids=%7B%22oaid%22%3A%22x%22%7D&media_id=m+1&sign=59cd19eb66c14e038c59d4fb60fb00bf",
                SignUtil.getSignWithParams(params, "K"));
    }

    @Test
    public void a7_alertFileChooserFullscreen() throws Exception {
        Page page = started();
        page.play("page alert hi");
        assertEquals("hi", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Tapping 确定 closes the alert and reports confirmed=true to the page.
        page.play("user tap 确定");
        page.play("page chooseFile");
        page.play("android pickFile content://images/1");
        // The picked content URI is handed back to the page's file input.
        assertEquals(List.of("alert closed, confirmed=true", "file input value: [content://images/1]"), page.received());

        ViewGroup decor = (ViewGroup) page.activity().getWindow().getDecorView();
        int views = decor.getChildCount();
        page.play("page fullscreen");
        // Going full screen adds exactly one child to the decor view; exiting removes it, and the
        // page sees the fullscreen video end.
        assertEquals(views + 1, decor.getChildCount());
        page.play("page exitFullscreen");
        assertEquals(views, decor.getChildCount());
        assertEquals(List.of("fullscreen video ended"), page.received());

        // camera and microphone go to the page's own origin only
        List<String> answers = new ArrayList<>();
        WebChromeClient chrome = shadowOf(page.web()).getWebChromeClient();
        chrome.onPermissionRequest(permissionRequest(server + "game", answers));
        chrome.onPermissionRequest(permissionRequest("https://ads.example/", answers));
        // Only the page's own server origin is granted camera access; any other origin is denied.
        assertEquals(List.of("grant " + server + "game", "deny https://ads.example/"), answers);
    }

    /**
     * Builds a video-capture request from the given origin that writes "grant" or "deny" with that
     * origin into answers, so the test can see the WebView's decision.
     */
    private static PermissionRequest permissionRequest(String origin, List<String> answers) {
        return new PermissionRequest() {
            @Override
            public Uri getOrigin() {
                return Uri.parse(origin);
            }

            @Override
            public String[] getResources() {
                return new String[]{RESOURCE_VIDEO_CAPTURE};
            }

            @Override
            public void grant(String[] resources) {
                answers.add("grant " + origin);
            }

            @Override
            public void deny() {
                answers.add("deny " + origin);
            }
        };
    }
}
