/*
 * Tries the configured ad channels one after another, each under its own countdown, until one
 * succeeds or all are done. The fluent setters fill inherited fields and must all run before
 * start2, which calls startLoading to keep only entries whose channel number has an adapter class
 * in channelRegistry and to queue them in pendingAds. A separate thread then loops while waiting
 * is true, popping the next entry only when channelLoading is false and passing it to loadChannel.
 * Each channel's timer launches the request on the thread pool and polls requestState on every
 * tick. Success ends the loop, while a finished failure or a time-out frees it for the next
 * channel; afterwards a time-out or no-ad result goes to the listener.
 */
package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.view.ViewGroup;

import com.talvotra.sdk.adlibrary.databean.AdBean;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * AdLoadManager — 依次加载已配置SDK的广告渠道，并对每个渠道进行超时控制。
 * <p>
 * 功能概述：
 * <ul>
 *   <li>渠道筛选：跳过未配置SDK的渠道。</li>
 *   <li>异步加载：每个渠道的请求在线程池中执行。</li>
 *   <li>超时控制：每个渠道使用倒计时器，超时后结束该渠道的等待。</li>
 * </ul>
 * 使用示例：
 * <pre>
 * AdLoadManager loader = AdLoadManager.create()
 *     .setPlacement("banner")
 *     .setActivity(activity)
 *     .setContainer(container)
 *     .setSettings(settings)
 *     .setLoadListener(callback)
 *     .setAdList(adBeans)
 *     .setAdQueue(queue);
 * loader.start2();
 * // 如需取消：
 * loader.cancel();
 * </pre>
 */
public class AdLoadManager extends AbstractAdAdapter<AdLoadManager> implements AdLoaderHost {
    private static final String logTag = "com.talvotra.sdk.adlibrary.h";

    /**
     * Private, so instances come only from create().
     */
    private AdLoadManager() {
    }

    /**
     * Each instance owns its own cached pool, and every channel's AdLauncher.launch call runs on
     * it, so the timer's onStart returns right after handing the request off.
     */
    private ExecutorService threadPool = Executors.newCachedThreadPool();
    // 超时计时器
    AdCountDownTimer currentTimer;

    /**
     * 待加载的广告位列表
     */
    private LinkedList<AdBean> pendingAds = new LinkedList<AdBean>();

    public static AdLoadManager create() {
        return new AdLoadManager();
    }

    @Override
    public AdLoadManager setAdList(List<AdBean> adList) {
        this.adList = adList;
        return this;
    }

    @Override
    public AdLoadManager setPlacement(String placement) {
        this.placement = placement;
        return this;
    }

    @Override
    public AdLoadManager setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    @Override
    public AdLoadManager setContainer(ViewGroup container) {
        this.container = container;
        return this;
    }

    @Override
    public AdLoadManager setSettings(StrategyConfig settings) {
        this.settings = settings;
        return this;
    }

    @Override
    public AdLoadManager setLoadListener(AdLoadListener loadListener) {
        this.loadListener = loadListener;
        return this;
    }

    /**
     * 启动广告加载流程。
     */
    @Override
    public void start2() {
        startLoading();
    }

    /**
     * 取消当前渠道的超时计时，并结束等待循环。
     */
    @Override
    public void cancel() {
        // Stops the current channel's timer and ends the wait loop, which then ends the request
        // as an exhausted one does: 141 after a time-out, else 107 no ad.
        if (currentTimer != null) {
            currentTimer.cancel();
        }
        waiting = false;
    }

    @Override
    protected synchronized void startLoading() {
        //判断是否已经初始化好
        if (requestState == null) {
            // Without requestState the tick checks cannot run, so this returns after logging 105
            // and the listener hears nothing.
            LogUtils.error(new SdkError(EventCode.EVENT_105, "Not properly initialized, the constructor must be exec super()"));
            return;
        }
        //标记为循环等待
        waiting = true;
        // A new buffer for each run; its text becomes the message of the 107 callback when the
        // loop ends with no ad.
        errorMessage = new StringBuffer();
        //筛选已配置SDK的渠道
        for (int i = 0; i < adList.size(); i++) {
            AdBean bean = adList.get(i);
            // A null class means no adapter is registered for this channel number; such entries
            // are logged and dropped without any listener call.
            Class<?> clazz = AdSdkManager.channelRegistry.getAdapterClass(bean.getChannelNumber());
            if (clazz == null) {
                LogUtils.error(new SdkError(EventCode.EVENT_105, "no sdk config [" + bean.getChannelNumber() + "], continue"));
                continue;
            }
            //其他放入待处理队列
            pendingAds.add(bean);
        }

        // Example: three entries, none of them registered, leave the queue empty, so 107 no ad is
        // reported at once on the caller's thread and no loader thread starts.
        if (pendingAds.size() == 0) {
            waiting = false;
            LogUtils.error(new SdkError(EventCode.EVENT_107, "no ad"), true);
            if (this.loadListener != null)
                this.loadListener.onError(this.settings.getSlotId(), EventCode.EVENT_107, "no ad", adList);
        } else {
            //不为空则在新线程中依次加载各渠道
            new Thread(this::loadChannels).start();
        }
    }

    /**
     * 主要的处理逻辑
     */
    private void loadChannels() {
        // 循环等待直到所有渠道处理完毕
        while (waiting) {
            // 还有待处理的渠道
            if (!pendingAds.isEmpty()) {
                // 有元素,判断有没有在拉取id
                if (!channelLoading) {
                    // Runs before loadChannel; the loop starts no further channel until
                    // channelLoading is false again, which the timer sets in its finished-failure
                    // and onFinish paths.
                    markChannelLoading();
                    loadChannel(pendingAds.pop());
                }
            } else {
                // 没元素了,判断有没有在拉取id
                if (!channelLoading) {
                    // The loop ends here only with an empty queue and no channel in progress; a
                    // success ends it earlier from onTick.
                    waiting = false;
                }
            }
        }
        // Checked before isNoAd, so a run for which both hold reports 141; if neither holds, this
        // method reports nothing.
        if (isTimeout()) {
            LogUtils.error(new SdkError(EventCode.EVENT_141, "xxxx  get ad time out"));
            if (this.loadListener != null)
                this.loadListener.onError(this.settings.getSlotId(), EventCode.EVENT_141, "get ad time out", adList);
        } else if (isNoAd()) {
            //无广告
            String errMsg = errorMessage.toString();
            // The 107 message here is the collected errorMessage text, not the fixed no ad text
            // used when no channel was queued.
            if (this.loadListener != null)
                this.loadListener.onError(this.settings.getSlotId(), EventCode.EVENT_107, errMsg, adList);
        }
    }

    @Override
    public AdLoadManager setAdQueue(AdQueue queue) {
        this.adQueue = queue;
        return this;
    }


    // 执行广告渠道加载逻辑
    private synchronized void loadChannel(AdBean bean) {
        // Any timeout setting at or below 1000 ms becomes 5000 ms. For example, 800 becomes 5000
        // while 1500 stays 1500.
        // 获取该广告的超时时间
        long timeoutDuration = this.settings.getTimeout() <= 1000 ? 5000 : this.settings.getTimeout();

        // 创建一个倒计时器，用来处理广告的超时
        currentTimer = new AdCountDownTimer(timeoutDuration, new CountdownListener() {
            // The registry lookup and the launch both happen when the timer starts, so the
            // countdown covers the request from its launch.
            @Override
            public void onStart() {
                // 开始加载广告
                LogUtils.error(logTag, String.format("[%s] channel start", bean.getChannelName()));
                LogUtils.debugLine("", String.format("[%s] channel start", bean.getChannelName()));

                // 根据广告渠道获取对应的广告加载器类
                Class<?> adLoaderClass = AdSdkManager.channelRegistry.getAdapterClass(bean.getChannelNumber());

                // 使用线程池异步执行广告加载
                threadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // 使用广告加载器启动具体的广告请求
                        AdLauncher.launch(AdLoadManager.this, adLoaderClass, activity, placement, container, bean, loadListener);
                    }
                });
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Read before the success check, so a result that lands in between is not taken as a
                // finished failure that frees the loop for the next channel.
                boolean finished = requestState.isFinished(bean.getChannelName(), placement, bean.getThirdAppId(), bean.getThirdAdsId());
                // 满足结束条件时停止整体等待
                if (requestState.isSuccess(bean.getChannelName(), placement, bean.getThirdAppId(), bean.getThirdAdsId())) {
                    if (currentTimer != null) {
                        currentTimer.cancel();
                    }
                    // 立即退出等待
                    waiting = false;
                } else if (finished) {
                    // 当前渠道请求已结束
                    // 取消计时
                    currentTimer.cancel();
                    // Only the flag is cleared and waiting stays true, so the loop pops the next
                    // entry or, with an empty queue, ends.
                    channelLoading = false;
                }

                // 打印剩余等待时间
                HttpClient.logDebug(bean.getChannelName(), String.format("wait  Time is left [%d]ms, data %s", millisUntilFinished, bean.toString()));
            }

            @Override
            public void onFinish() {
                // 广告加载超时，记录日志
                LogUtils.debug(bean.getChannelName(), "end ad timeout");

                // 标记该渠道超时
                requestState.markTimeout(bean.getChannelName(), placement, bean.getThirdAppId(), bean.getThirdAdsId());

                // 退出加载
                if (currentTimer != null) {
                    currentTimer.cancel();
                }
                // Same release as a finished failure, done after this channel has been marked
                // timed out in requestState.
                channelLoading = false;
            }
        }).start();
    }


}
