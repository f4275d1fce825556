/*
 * Checks ReportDao's record store. A record inserted from an AdBean is found in state 1, and
 * uploading sends it to the server's request endpoint and moves it to state 2. deleteReported then
 * removes state-2 records and keeps pending ones. It also checks DbManager's shared database:
 * repeated opens return one handle, which stays open until it has been closed as many times.
 */
package com.talvotra.sdk.adlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorverel.mygame.R;
import com.talvotra.sdk.adlibrary.databean.AdBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.MediationServer;

/** S6: the request-record store (table 请求上报) and its upload to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ReportStoreTest {

    /**
     * Joins the states of the records with this order id, scanning states 1 and 2. "" means none,
     * "1" means pending and "2" means uploaded.
     */
    private static String states(String order) {
        StringBuilder found = new StringBuilder();
        for (int state = 1; state <= 2; state++) {
            for (ReportRecord record : ReportDao.queryReportsByState(state)) {
                if (order.equals(record.getOrderId())) {
                    found.append(record.getReportState());
                }
            }
        }
        return found.toString();
    }

    @Test
    public void recordsAreUploadedMarkedOnState4AndDeleted() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MediationServer server = TestSdk.start(activity);
        // The database outlives a single test, so nanoTime makes the order id unique and earlier
        // rows can't match.
        String order = "order-store-" + System.nanoTime();
        String kept = order + "-later";

        assertTrue(ReportDao.insertReport(new AdBean("slot-s", "7", "7", "", "", "csj-app-1", "csj-s", order, 5000,
                TestSdk.APP_ID, "slot-s", "")));
        // An empty AdBean is not inserted.
        assertFalse(ReportDao.insertReport(new AdBean()));
        assertEquals("1", states(order));

        ReportDao.uploadPendingReports(activity);
        MediationServer.Request upload = server.await("/v5/common/request", "data", order, 5000);
        assertNotNull(upload);
        JSONObject row = null;
        // The data parameter is a JSON array of rows; the row for this order is picked out of it.
        for (Object sent : JSON.parseArray(upload.param("data"))) {
            if (order.equals(((JSONObject) sent).getString("orderId"))) {
                row = (JSONObject) sent;
            }
        }
        assertEquals("csj-s", row.getString("thAdsId"));
        assertEquals(TestSdk.APP_ID, row.getString("fnAppId"));
        long end = System.currentTimeMillis() + 5000;
        // The state changes after the upload is answered, so it is polled here for up to 5 s.
        while (!states(order).equals("2") && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals("2", states(order));

        ReportDao.insertReport(new AdBean("slot-s", "7", "7", "", "", "a", "b", kept, 5000, TestSdk.APP_ID, "s", ""));
        ReportDao.uploadPendingReports(activity); // within 10 s of a taken upload: nothing is sent
        ReportDao.deleteReported();
        assertEquals("", states(order));
        assertEquals("1", states(kept));
        Thread.sleep(200);
        // After a 200 ms wait, a 1 ms await that returns null shows no request carried the kept
        // order.
        assertNull(server.await("/v5/common/request", "data", kept, 1));
    }

    @Test
    public void sharedDatabaseClosesOnlyWhenTheLastUserCloses() {
        Application app = RuntimeEnvironment.getApplication();
        // Confirms the app's own resources are loaded before DbManager is given the application.
        assertEquals("Pastoral Story", app.getString(R.string.app_name));
        DbManager.init(app);
        DbManager manager = DbManager.getInstance();

        SQLiteDatabase first = manager.openDatabase();
        SQLiteDatabase second = manager.openDatabase();
        assertSame(first, second);
        try (Cursor c = first.rawQuery("select name from sqlite_master where type='table' and name=?",
                new String[]{ReportDbHelper.reportTableName})) {
            assertTrue(c.moveToFirst());
        }
        // Two opens need two closes: the first close leaves the handle open and the second closes
        // it.
        manager.closeDatabase();
        assertTrue(first.isOpen());
        manager.closeDatabase();
        assertFalse(first.isOpen());
    }
}
