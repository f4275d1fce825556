package com.dorverel.mygame.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dorverel.mygame.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.Page;
import standin.PageShadow;
import standin.Servers;

/** Issue 10: the CSJ ad actions (A8), sent through the bridge as the page sends them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class CsjAdJobsTest {

    /**
     * Started once for the whole class, so all tests share the same servers.
     */
    @BeforeClass
    public static void servers() throws Exception {
        Servers.start();
    }

    /**
     * received() is called once and its result dropped, so the first answers a test checks are
     * those of its own plays and start at callback 1.
     */
    private static Page started() throws Exception {
        Page page = new Page(null);
        page.agree(true);
        page.received();
        return page;
    }

    /**
     * Builds the JavaScript call the page expects, with the JSON payload escaped inside a string
     * literal: answer(1, "6", "success", false) gives
     * cb1("{\"code\":\"6\",\"message\":\"success\"}", false).
     */
    private static String answer(int callback, String code, String message, boolean done) {
        return "cb" + callback + "(\"{\\\"code\\\":\\\"" + code + "\\\",\\\"message\\\":\\\"" + message + "\\\"}\", " + done + ")";
    }

    /**
     * Measures at an exact 480 px width and the given height, lays out at that size, then idles
     * the main looper so work posted during layout has run before the test looks.
     */
    private static void layOut(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, height);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannerShowsTextsByInteractionTypeAndDislikeRemovesIt() throws Exception {
        Page page = started();
        FrameLayout container = page.activity().findViewById(R.id.banner_container);
        Map<String, String> buttonByKind = new HashMap<>();
        // Each bridge call gets the next callback number, so iteration i is answered on cb i.
        for (int i = 1; i <= 4; i++) {
            page.play("bridge showbannerad {\"adId\":\"banner-1\"}");
            assertEquals(List.of(answer(i, "6", "success", false)), page.received());
            // Still one child after each request, so each new banner takes the place of the last
            // one.
            assertEquals(1, container.getChildCount());
            View banner = container.getChildAt(0);
            assertEquals("AD banner-1", ((TextView) banner.findViewById(R.id.tv_native_ad_title)).getText().toString());
            String description = ((TextView) banner.findViewById(R.id.tv_native_ad_desc)).getText().toString();
            Button creative = banner.findViewById(R.id.btn_native_creative);
            assertEquals(View.VISIBLE, creative.getVisibility());
            // The description ends in " that <kind>", and 6 is the length of " that ": "... that
            // places a call" gives "places a call". The four lookups below all need a value, so
            // the four requests must between them cover four different kinds.
            String kind = description.substring(description.indexOf(" that ") + 6);
            buttonByKind.put(kind, creative.getText().toString());
            // Only the download kind is clicked here: its label changes after the click, and code
            // 5 is reported on that request's callback.
            if (kind.equals("downloads an app")) {
                creative.performClick();
                assertEquals("重新下载", creative.getText().toString());
                assertEquals(List.of(answer(i, "5", "success", false)), page.received());
            }
        }
        assertEquals("查看详情", buttonByKind.get("opens the browser"));
        assertEquals("查看详情", buttonByKind.get("opens a landing page"));
        assertEquals("开始下载", buttonByKind.get("downloads an app"));
        assertEquals("立即拨打", buttonByKind.get("places a call"));

        // The banner left is the one from the fourth request, so its click is answered on cb4 with
        // code 4.
        container.getChildAt(0).performClick();
        assertEquals(List.of(answer(4, "4", "success", false)), page.received());
        container.getChildAt(0).findViewById(R.id.img_native_dislike).performClick();
        AlertDialog dislike = ShadowAlertDialog.getLatestAlertDialog();
        // Choosing the first dislike reason takes the banner out of the container.
        shadowOf(dislike).clickOnItem(0);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void splashShowsAndReportsShowAndClose() throws Exception {
        Page page = started();
        page.play("bridge showsplashad {\"adId\":\"splash-1\"}");
        assertEquals(List.of(answer(1, "0", "success", false)), page.received());
        FrameLayout container = page.activity().findViewById(R.id.splash_container);
        ViewGroup splash = (ViewGroup) container.getChildAt(0);
        assertEquals("AD\nsplash-1", ((TextView) splash.getChildAt(0)).getText().toString());
        // Skipping answers on the same callback with code 1 and done set to true, and takes the
        // splash view away.
        page.play("user tap SKIP");
        assertEquals(List.of(answer(1, "1", "success", true)), page.received());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void drawScreenOpensWithTheAdsOfTheId() throws Exception {
        Page page = started();
        page.play("bridge showdrawad {\"adId\":\"draw-1\"}");
        // The draw request is answered at once with done set to true, before any ad is shown.
        assertEquals(List.of(answer(1, "200", "success", true)), page.received());
        // Robolectric only records the intent, so the test builds DrawNativeVideoActivity from it
        // by hand.
        Intent started = shadowOf(page.activity()).getNextStartedActivity();
        DrawNativeVideoActivity draw = Robolectric.buildActivity(DrawNativeVideoActivity.class, started).setup().get();
        RecyclerView recycler = draw.findViewById(R.id.recycler);
        // RecyclerView has no child views until it is measured and laid out, and getChildAt(0)
        // below relies on that.
        layOut(recycler, 800);
        assertEquals(3, recycler.getAdapter().getItemCount());
        ViewGroup video = recycler.getChildAt(0).findViewById(R.id.video_layout);
        assertEquals("AD\ndraw-1", ((TextView) video.getChildAt(0)).getText().toString());
    }

    @Test
    public void feedScreenSwitchesLayoutsLoadsMoreAndGoesBack() throws Exception {
        Page page = started();
        page.play("bridge showfeedad {\"adId\":\"feed-1\"}");
        assertEquals(List.of(answer(1, "200", "success", true)), page.received());
        Intent started = shadowOf(page.activity()).getNextStartedActivity();
        FeedRecyclerActivity feed = Robolectric.buildActivity(FeedRecyclerActivity.class, started).setup().get();
        // The feed list has its three items only once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        LoadMoreRecyclerView list = feed.findViewById(R.id.my_list);
        assertEquals(3, list.getAdapter().getItemCount());

        // The orientation buttons act on the layout type chosen just before them, so the grid must
        // be picked first for the horizontal check to cast to GridLayoutManager.
        feed.findViewById(R.id.rb_fra_grid).performClick();
        feed.findViewById(R.id.rb_fra_orientation_h).performClick();
        assertEquals(RecyclerView.HORIZONTAL, ((GridLayoutManager) list.getLayoutManager()).getOrientation());
        feed.findViewById(R.id.rb_fra_staggered).performClick();
        assertTrue(list.getLayoutManager() instanceof StaggeredGridLayoutManager);
        feed.findViewById(R.id.rb_fra_linear).performClick();
        feed.findViewById(R.id.rb_fra_orientation_v).performClick();
        assertEquals(RecyclerView.VERTICAL, ((LinearLayoutManager) list.getLayoutManager()).getOrientation());

        // With the last item still off screen, laying out leaves the count at 3.
        layOut(list, 300);
        assertEquals(3, list.getAdapter().getItemCount());
        // Bringing position 2, the last item, into view makes the list load more, and three more
        // items arrive for a total of 6.
        list.scrollToPosition(2);
        layOut(list, 300);
        assertEquals(6, list.getAdapter().getItemCount());

        feed.findViewById(R.id.btn_fr_back).performClick();
        assertTrue(feed.isFinishing());
    }
}
