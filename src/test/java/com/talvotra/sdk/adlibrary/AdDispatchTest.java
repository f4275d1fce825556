/*
 * Runs ad strategies through AdLoaderFactory with a scripted test channel registered as "91" and
 * checks the order and results of the serial and parallel paths. Each test builds a StrategyConfig
 * and a list of beans, starts the manager, and reads two queues: ScriptedChannel.events for what
 * each channel was asked to do, and ends for the listener's error and failure callbacks. As the
 * expected events show, the ids used here steer the script: fail- ids end in no fill, load- ids
 * load and show, and silent- ids never answer. The timing checks depend on the 1500 ms each bean
 * is given.
 */
package com.talvotra.sdk.adlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talvotra.sdk.adlibrary.databean.AdBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** S3: a strategy's channels run through AdLoaderFactory's managers, AdLauncher.launch and the channel class. */
@RunWith(RobolectricTestRunner.class)
public class AdDispatchTest {
    /**
     * Only the error and failure callbacks of Ends add to this queue, so an empty poll means the
     * request did not end in an error.
     */
    private final LinkedBlockingQueue<String> ends = new LinkedBlockingQueue<>();

    private Activity activity;

    @Before
    public void registerChannels() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AdSdkManager().init(activity);
        // ScriptedChannel's queue is static, so it is cleared before each test to drop events left
        // over from the one before.
        AdSdkManager.channelRegistry.registerClass("91", ScriptedChannel.class);
        ScriptedChannel.events.clear();
    }

    @Test
    public void strategyOfWmChannelsShowsTheSplashOfTheFirstThatLoads() throws Exception {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // A channel "33" bean with an empty third-party id fails to load and stores a code 105
        // error on the bean, so the next bean's splash is the one shown.
        AdBean noFill = bean("33", "");
        StrategyConfig config = new StrategyConfig();
        config.setAdSlot("slot-1");
        config.setParallelNumber(1);
        AdLoaderFactory.getInstance().setConfig(config).load(activity, container,
                Arrays.asList(noFill, bean("33", "wm-splash")), "splashAd", new Ends()).start();
        long end = System.currentTimeMillis() + 5000;
        // Loading finishes off the main thread and is posted back, so the loop idles the main
        // looper every 20 ms until a view appears or 5 s pass.
        while (container.getChildCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(noFill.getError(), noFill.getError().contains("[33-33] code:105"));
        FrameLayout ad = (FrameLayout) container.getChildAt(0);
        assertEquals("AD wm-splash", ((TextView) ad.getChildAt(0)).getText().toString());
        assertNull(ends.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void serialStrategyHandsAFailingChannelOnToTheNext() throws Exception {
        load(1, bean("91", "fail-a"), bean("91", "load-b"), bean("91", "load-c"));
        // Serial loading runs at level 0 and starts the next bean only after the one before has
        // failed. Once load-b shows, load-c is never started.
        assertEquals("start fail-a level 0", next());
        assertEquals("start load-b level 0", next());
        assertEquals("show load-b", next());
        assertNull(ScriptedChannel.events.poll(500, TimeUnit.MILLISECONDS));
        assertNull(ends.poll());
    }

    @Test
    public void parallelStrategyLoadsGroupsOfParallelNumberOneAfterAnother() throws Exception {
        long start = System.currentTimeMillis();
        load(2, bean("91", "silent-a"), bean("91", "fail-b"), bean("91", "load-c"), bean("91", "load-d"));
        // With parallel number 2, the first two beans start together at level 1 and the next two
        // at level 2.
        List<String> first = Arrays.asList(next(), next());
        assertTrue(first.containsAll(Arrays.asList("start silent-a level 1", "start fail-b level 1")));
        List<String> second = Arrays.asList(next(), next(), next(), next());
        // the second group starts once the first has run out of time (1500 ms)
        assertTrue(System.currentTimeMillis() - start >= 1400);
        assertTrue(second.containsAll(Arrays.asList("start load-c level 2", "start load-d level 2")));
        // one ad of the group is let through, the other is held back
        assertTrue(second.contains("show load-c") != second.contains("show load-d"));
        assertTrue(second.contains("held load-c") != second.contains("held load-d"));
        assertNull(ends.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void channelThatNeverAnswersEndsInTimeout141() throws Exception {
        load(1, bean("91", "silent-a"));
        // A serial request whose only channel never answers ends in onError with code 141 and the
        // one failed bean. The parallel request below ends in onFailure instead.
        assertEquals("error 141 get ad time out beans 1", ends.poll(5, TimeUnit.SECONDS));
        load(2, bean("91", "silent-a"), bean("91", "fail-b"));
        assertEquals("failure 141 get ad time out", ends.poll(5, TimeUnit.SECONDS));
        // only the channel that did not answer is reported as timed out
        assertEquals(1, ShadowLog.getLogs().stream().filter(log -> log.msg.contains("[91] 141 ad time out")).count());
    }

    @Test
    public void cancelEndsTheRequestWithoutWaitingForTheChannel() throws Exception {
        AdManagerBase manager = load(1, bean("91", "silent-a"), bean("91", "load-b"));
        assertEquals("start silent-a level 0", next());
        ((AdLoaderHost) manager).cancel();
        // The message is empty, which gives the double space, and both beans count as failed,
        // including load-b, which was never started.
        assertEquals("error 107  beans 2", ends.poll(1, TimeUnit.SECONDS));
        // No event after the cancel, so load-b is never started.
        assertNull(ScriptedChannel.events.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void allChannelsFailingEndInNoAdWithTheirMessages() throws Exception {
        load(1, bean("91", "fail-a"), bean("91", "fail-b"));
        // The end message joins each channel's message with "; " in bean order.
        assertEquals("error 107 [91] 107 no fill fail-a; [91] 107 no fill fail-b beans 2", ends.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void unregisteredChannelIsReportedNotWaitedFor() throws Exception {
        long start = System.currentTimeMillis();
        // Channel "99" has no registered class and is reported at once, so the parallel request
        // ends before the 1500 ms timeout would pass.
        load(2, bean("99", "load-a"), bean("91", "fail-b"));
        String end = ends.poll(5, TimeUnit.SECONDS);
        assertTrue(System.currentTimeMillis() - start < 1500);
        assertTrue(end, end.startsWith("error 110 ") && end.contains("no sdk config [99]") && end.contains("no fill fail-b"));
        // fail-b still started at level 1 beside the missing channel, and its event is read after
        // the end because the two queues are independent.
        assertEquals("start fail-b level 1", next());
        load(1, bean("99", "load-a"), bean("91", "load-b"));
        // In serial mode the unregistered bean is skipped and the next one starts at level 0.
        assertEquals("start load-b level 0", next());
        assertEquals("show load-b", next());
    }

    /**
     * Passes no activity or container, which is enough for the scripted channel. Nothing loads
     * until start() is called.
     */
    private AdManagerBase load(int parallelNumber, AdBean... beans) {
        StrategyConfig config = new StrategyConfig();
        config.setAdSlot("slot-1");
        config.setParallelNumber(parallelNumber);
        // The beans are copied into an ArrayList so the manager gets a list it can change, which
        // Arrays.asList alone would not give.
        AdManagerBase manager = AdLoaderFactory.getInstance().setConfig(config)
                .load(null, null, new ArrayList<>(Arrays.asList(beans)), "splashAd", new Ends());
        manager.start();
        return manager;
    }

    private static AdBean bean(String channel, String thirdAdsId) {
        // All beans share slot, order and a 1500 ms time limit, and only the channel and
        // third-party id differ between them.
        AdBean bean = new AdBean("slot-1", channel, channel, "", "", "app", thirdAdsId, "order-1", 1500, "app", "slot-1", "");
        return bean;
    }

    private String next() throws InterruptedException {
        return ScriptedChannel.events.poll(5, TimeUnit.SECONDS);
    }

    /**
     * Every success callback is left empty on purpose, so only errors and failures reach the ends
     * queue.
     */
    private class Ends implements SplashAdListener {
        @Override
        public void onError(String slotId, int code, String message) {
            ends.add("error " + code + " " + message);
        }

        @Override
        public void onError(String slotId, int code, String message, List<AdBean> failBeans) {
            ends.add("error " + code + " " + message + " beans " + failBeans.size());
        }

        @Override
        public void onFailure(String slotId, int code, String message) {
            ends.add("failure " + code + " " + message);
        }

        @Override
        public void onAdListReceived(List<AdItem> list) {
        }

        @Override
        public void onAdReceived(AdBean bean) {
        }

        @Override
        public void onAdLoaded(AdBean bean) {
        }

        @Override
        public void onAdClicked(AdBean bean) {
        }

        @Override
        public void onAdSkipped(AdBean bean) {
        }

        @Override
        public void onAdClosed(AdBean bean) {
        }
    }
}
