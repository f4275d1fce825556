/*
 * Checks AdSDK.initAdSDK under Robolectric, first on failing input and then on a real config. An
 * empty app id is rejected when the config is built, and init without a config logs and stops. A
 * real config fills the shared device info and registers the channel, SDK-name and init-channel
 * adapter classes. It also sends one init request to the MediationServer, whose app id and headers
 * are asserted. AdConfig and the registries are static, so each test clears the app id an earlier
 * test left before building its own.
 */
package com.talvotra.sdk.adlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talvotra.sdk.adlibrary.channels.AllianceSspChannel;
import com.talvotra.sdk.adlibrary.channels.ToutiaoChannel;
import com.talvotra.sdk.adlibrary.channels.TalnobexChannel;
import com.talvotra.sdk.adlibrary.channels.initmodel.TuiAInitModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.MediationServer;

/** S1: AdSDK.initAdSDK as MainActivity calls it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AdSdkInitTest {

    @Test
    public void initFillsDeviceInfoRegistersAndStartsTheInitModels() throws Exception {
        MediationServer server = MediationServer.shared();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        if (AdConfig.config() != null) {
            AdConfig.config().setAppId(""); // the config is static: an earlier test's gives way to these
        }
        // The count of init requests already seen is taken first, so the wait below is for one
        // more and the new request is read by index even when earlier tests sent some.
        int inits = server.requests("/v5/common/init").size();

        new AdConfig.Builder().appId("").build();
        assertTrue(TestSdk.logged("(103) appId was error"));
        AdSDK.initAdSDK(activity, null); // logs 101 and returns: there is no config to start
        assertTrue(TestSdk.logged("(101) init error config null"));

        AdSDK.initAdSDK(activity, new AdConfig.Builder().appId(TestSdk.APP_ID).test(false).debug(false).build());

        assertEquals(activity.getPackageName(), AdConfig.deviceInfo.getPackageName());
        assertFalse(AdConfig.deviceInfo.getDeviceId().isEmpty());
        assertSame(ToutiaoChannel.class, AdSdkManager.channelRegistry.getAdapterClass("7"));
        assertSame(TalnobexChannel.class, AdSdkManager.sdkNameRegistry.getAdapterClass("WMAdSdk"));
        assertSame(AllianceSspChannel.class, AdSdkManager.sdkNameRegistry.getAdapterClass("SAAllianceAdSdk"));
        assertSame(TuiAInitModel.class, AdSdkManager.initChannelRegistry.getAdapterClass("26"));
        // Waits up to 5000 ms until the count reaches inits + 1. get(inits) is then the first
        // request after the snapshot: with 2 earlier requests it waits for 3 and reads index 2.
        MediationServer.Request init = server.await("/v5/common/init", inits + 1, 5000).get(inits);
        assertEquals(TestSdk.APP_ID, init.param("app_id"));
        assertEquals(activity.getPackageName(), init.headers.get("App-Package"));
        assertEquals(BuildConfig.VERSION_NAME, init.headers.get("Sdk-Version"));
        assertEquals("1.9.17", init.headers.get("App-Version"));
        assertEquals("17", init.headers.get("App-Version-Code"));
        assertEquals(AdConfig.deviceInfo.getDeviceId(), init.headers.get("Oaid-Id"));
        // awaitLog is used rather than logged because the TuiA start is only expected some time
        // after initAdSDK returns.
        assertTrue(TestSdk.awaitLog("TuiA sdk started, app id tuia-app-1"));
    }

    @Test
    public void fnPrefixedIdBecomesTheThirdAppIdAndAnEarlierIdWins() throws Exception {
        if (AdConfig.config() != null) {
            AdConfig.config().setAppId("");
        }
        // An id with the FN-FN- prefix becomes the third app id with the prefix removed
        // ("FN-FN-42" gives "42"), and the config's own app id stays null.
        AdConfig fn = new AdConfig.Builder().appId("FN-FN-42").build();
        assertEquals("42", fn.getThirdAppId());
        assertNull(fn.getAppId());

        fn.setAppId(TestSdk.APP_ID);
        // With an app id already set, building a config with "another" still reports
        // TestSdk.APP_ID from getAppId.
        assertEquals(TestSdk.APP_ID, new AdConfig.Builder().appId("another").build().getAppId());
        TestSdk.start(Robolectric.buildActivity(Activity.class).setup().get()); // started again for the tests after
    }
}
