/*
 * Loads a placement's ad beans in groups: the groups run one after another, and the beans inside a
 * group load together on a cached thread pool. startLoading splits adBeans into groups of
 * config.getGroupSize() and starts a watcher thread, awaitResults, which pops the next group
 * whenever loading is false. Each loadGroup builds a fresh AdChannelTracker and an
 * AdCountDownTimer. The timer's ticks end the whole run once an ad is ready, or free the watcher
 * for the next group once every bean has answered. When the watcher stops, it reports a timeout or
 * a no-ad result through the callback.
 */
package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.view.ViewGroup;

import com.talvotra.sdk.adlibrary.databean.AdBean;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 串行加并行
 */
public class SerialParallelAdManager extends AdManagerBase implements AdLoaderHost {
    /**
     * Counts groups loaded over the manager's lifetime; startLoading does not reset it, so log
     * numbers keep rising across runs.
     */
    AtomicInteger groupCounter = new AtomicInteger();
    AdCountDownTimer countDownTimer;
    private final static String TAG = "com.talvotra.sdk.adlibrary.jh";
    private ExecutorService threadPool;
    /**
     * Groups not yet loaded, in list order; awaitResults takes them from the front.
     */
    private LinkedList<List<AdBean>> pendingGroups;
    /**
     * 1-based number of the current group, passed to its beans as their pull level.
     */
    private int groupIndex = 0;
    private volatile boolean running = true;

    /**
     * The bind methods satisfy AdLoaderHost by delegating to the matching fluent setter, which
     * returns this.
     */
    @Override
    public Object bindActivity(Activity activity) {
        return setActivity(activity);
    }

    @Override
    public Object bindContainer(ViewGroup container) {
        return setContainer(container);
    }

    @Override
    public Object bindCallback(AdLoadListener callback) {
        return setCallback(callback);
    }

    @Override
    public Object bindConfig(StrategyConfig config) {
        return setConfig(config);
    }

    @Override
    public Object bindQueue(AdQueue queue) {
        return setQueue(queue);
    }

    @Override
    public Object bindPlacementId(String slotId) {
        return setPlacementId(slotId);
    }

    @Override
    public Object bindAdBeans(List adBeans) {
        return setAdBeans(adBeans);
    }

    /**
     * Private, so instances come only from create(); the pool and the empty group list exist
     * before any setter runs.
     */
    private SerialParallelAdManager() {
        threadPool = Executors.newCachedThreadPool();
        pendingGroups = new LinkedList<>();
    }

    public static SerialParallelAdManager create() {
        return new SerialParallelAdManager();
    }


    public SerialParallelAdManager setAdBeans(List<AdBean> adBeans) {
        this.adBeans = adBeans;
        return this;
    }

    public SerialParallelAdManager setCallback(AdLoadListener callback) {
        this.callback = callback;
        return this;
    }

    public SerialParallelAdManager setPlacementId(String slotId) {
        this.placementId = slotId;

        return this;
    }


    public SerialParallelAdManager setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public SerialParallelAdManager setContainer(ViewGroup container) {
        this.container = container;
        return this;
    }


    public SerialParallelAdManager setConfig(StrategyConfig config) {
        this.config = config;
        return this;
    }


    @Override
    public void start() {
        startLoading();
    }


    @Override
    protected synchronized void resetState() {
      super.resetState();
    }

    /**
     * adBeans and config must be set first. A null tracker stops the call with error 105 before
     * any field changes.
     */
    @Override
    protected void startLoading() {
        if (tracker == null) {
            LogUtils.error(new SdkError(EventCode.EVENT_105, "Not properly initialized, the constructor must be exec super()"));
            return;
        }
        running = true;
        waiting = true;
        groupIndex = 0;
        resultBuffer = new StringBuffer();
        // The groups are subList views of adBeans, so adBeans must not change size while groups
        // are pending.
        pendingGroups = splitIntoGroups(adBeans, config.getGroupSize());
        //任务检测
        if (pendingGroups.size() == 0) {
            // An empty adBeans list yields no groups. The run then fails at once with 107 and an
            // empty slot ID, and the watcher is never started.
            waiting = false;
            LogUtils.error(new SdkError(EventCode.EVENT_107, "no ad"), true);
            if (callback != null) {
                callback.onFailure("", EventCode.EVENT_107, "no ad");
            }
        } else {
            new Thread(this::awaitResults).start();
        }
    }

    /**
     * Loops while waiting is true and pops a group only when loading is false. The loop ends once
     * no groups remain and loading is false. A timer tick that finds an ad ready also ends it by
     * clearing waiting, even with groups left.
     */
    private void awaitResults() {
        while (waiting) {
            if (pendingGroups.isEmpty()) {
                if (!loading) {
                    waiting = false;
                }
                continue;
            } else {
                if (!loading) {
                    // Pre-increment makes the first group's pull level 1, the second 2, and so on.
                    loadGroup(pendingGroups.pop(),++groupIndex);
                }
            }
        }
        // Timeout is checked before no-ad. If neither holds, no callback is made.
        if (isTimedOut()) {
            //超时
            LogUtils.error(new SdkError(EventCode.EVENT_141, "get ad time out"));
            if (callback != null) {
                callback.onFailure(config.getSlotId(), EventCode.EVENT_141, "get ad time out");
            }
        } else if (isNoAd()) {
             //回调无广告
            String result = resultBuffer.toString();
            // The no-ad callback carries resultBuffer's text and the full adBeans list.
            if (callback != null) {
                //无广告
                callback.onNoAd(config.getSlotId(), EventCode.EVENT_110, result, adBeans);
            }
        }
    }

    public SerialParallelAdManager setQueue(AdQueue queue) {
        this.queue = queue;
        return this;
    }

    /**
     * 加载 S+M 请求所有的渠道
     */
    private void loadGroup(List<AdBean> group, int pullLevel) {
        // Resets the base state and swaps in a new tracker so results from earlier groups don't
        // count. It then starts a timer whose onStart submits one ParallelAdTask per bean.
        groupCounter.getAndIncrement();
        LogUtils.debugLine("", "[" + groupCounter + "] start");
        resetState();
        String logTag = String.format("SerialPlusParallel[%d]", groupCounter.get());
        tracker = new AdChannelTracker();
        //D/B 识别池
        final AdEntryList entries = new AdEntryList();
        final int groupSize = group.size();
        // Timeouts of 1000 ms or less are raised to 5000 ms: a configured 800 gives 5000, while
        // 3000 stays 3000.
        long timeout = config.getTimeout() <= 1000 ? 5 * 1000 : config.getTimeout();
        countDownTimer = new AdCountDownTimer(timeout, new CountdownListener() {
            @Override
            public void onStart() {
                LogUtils.debugLine(logTag, String.format("start index:[%d], concurrent size:[%d] ", groupCounter.get(), groupSize));
                for (int j = 0; j < groupSize; j++) {
                    AdBean bean = group.get(j);
                    bean.setPullLevel(pullLevel);
                    if (bean != null) {
                        //存B 和 D
                        entries.add(placementId, bean);
                        threadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                //开始加载
                                LogUtils.debug(String.format("start ad:[%s]", bean.channelNumber));
                                LogUtils.debugLine("", String.format("start ad:[%s]", bean.channelNumber));
                                // The runnable reads the tracker field when it runs, not when it
                                // is submitted, and passes this manager as the task's owner.
                                new ParallelAdTask(SerialParallelAdManager.this, placementId, activity, container, bean, tracker, callback).run();
                            }
                        });
                    }
                }

            }

            @Override
            public void onTick(long millisUntilFinished) {
                StringBuilder exLines = new StringBuilder();
                //获取当前队列是否 有结果
                if (tracker != null && entries != null ) {
                    // Counted before the ready check, so a result that lands in between does not
                    // free the loop for the next group after an ad is ready.
                    int resultCount = tracker.getResultCount();
                    LogUtils.debugLine("", "rLen=>" + resultCount);
                    //成功就结束掉 readyAD 等待
                    if (tracker.isAdReady()) {
                        //清理
                        countDownTimer.cancel();
                        waiting = false;
                    } else if (resultCount >= groupSize) {
                        // With a group of three beans, the third result clears loading but not
                        // waiting, so the watcher moves on to the next group.
                        countDownTimer.cancel();
                        loading = false;
                    }
                } else {
                    // Without a tracker the group can't be judged, so it is ended and the watcher
                    // moves on.
                    countDownTimer.cancel();
                    loading = false;
                }
                exLines.append(String.format("group [%d] wait  Time is left [%d]ms, data ", groupCounter.get(), millisUntilFinished));

                LogUtils.error(logTag, exLines.toString());
            }

            @Override
            public void onFinish() {
                // Runs when the timer expires. Each bean the tracker does not report as finished
                // is sent to reportError with 141 and marked as timed out in the tracker.
                if (entries != null && entries.getEntries().size() > 0) {
                    //超时的 清理掉
                    int size = entries.getEntries().size();
                    // Only the beans that have not answered yet are reported with 141.
                    for (int i = 0; i < size; i++) {
                        AdEntryList.Entry entry = entries.getEntries().get(i);
                        if (tracker.isFinished(entry.getBean().getChannelNumber(), placementId, entry.getBean().getThirdAppId(), entry.getBean().getThirdAdsId())) {
                            continue;
                        }
                        //后台上报
                        reportError(entry.getBean().getChannelName(), EventCode.EVENT_141, "ad time out");
                        //跟踪上报
                        tracker.markTimeout(entry.getBean().getChannelNumber(), placementId, entry.getBean().getThirdAppId(), entry.getBean().getThirdAdsId());
                    }
                }
                // Clearing loading here lets awaitResults go on to the next group even when some
                // beans never answered.
                loading = false;
                running = false;
                //清理
                cancel();
            }
        }).start();
    }


    /**
     * 把 广告列表 拆分多个子列表
     */
    private LinkedList<List<AdBean>> splitIntoGroups(List<AdBean> modules, int quantity) {
        LinkedList<List<AdBean>> segments = new LinkedList<>();
        int moduleSize = modules.size();
        LogUtils.debugLine("", "quantity=>" + quantity + ",adSize=>" + moduleSize);
        // Cuts modules into consecutive runs of quantity beans, the last one possibly shorter:
        // seven beans with quantity 3 give [0,3), [3,6) and [6,7).
        for (int j = 0; j < moduleSize; j += quantity) {
            segments.add(modules.subList(j, (j + quantity) > moduleSize ? moduleSize : (j + quantity)));
        }
        return segments;
    }


    @Override
    public void cancel() {

    }


}
