package com.talvotra.sdk.adlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.MediationServer;

/** S7: the IP SDK started with the server's code, the JS SDK, and the personalised-ads switch. */
@RunWith(RobolectricTestRunner.class)
public class AdSdkExtrasTest {

    @Test
    public void ipSdkStartsWithTheServersCodeAndJsSdkGetsTheScript() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MediationServer server = TestSdk.start(activity);
        // The count of earlier ipsdk requests is taken first, so the request made below is the one
        // at that index.
        int asked = server.requests("/v6/common/ipsdk").size();

        AdSDK.initIpSDK(activity);
        assertTrue(TestSdk.awaitLog("ip sdk started with code ip-code-1 in Activity"));
        assertEquals(TestSdk.APP_ID, server.requests("/v6/common/ipsdk").get(asked).param("app_id"));

        AdSDK.initJsSDK(activity, "http://127.0.0.1/sdk.js", "var a = 1;");
        // "var a = 1;" is 10 characters long, which is the count in the log line.
        assertTrue(TestSdk.logged("js sdk loaded http://127.0.0.1/sdk.js (10 chars)"));
    }

    @Test
    public void personalisedSwitchIsWhatTheKuaishouChannelPassesOn() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MediationServer server = TestSdk.start(activity);
        // A one-entry strategy with channel "6" makes the full-screen load go through that
        // channel, and the log shows the switch it passed on.
        server.putSlot(TestSdk.APP_ID, "full-ks", "{\"strategyIdentifier\":2,\"parallelNumber\":1,\"strategyArr\":"
                + "[{\"channelIdentifier\":\"6\",\"thirdAppId\":\"ks-app-1\",\"thirdAdsId\":\"6001\"}]}");

        AdSDK.setPersonalizedState(false);
        try {
            FullScreenVideoAdLoader.getInstance().loadAd(activity, null, "full-ks", new TestSdk.FullScreenErrors());
            assertTrue(TestSdk.awaitLog("personal recommend false"));
        } finally {
            // The switch is static, so it is set back to true for the tests that run after this
            // one.
            AdSDK.setPersonalizedState(true);
        }
    }
}
