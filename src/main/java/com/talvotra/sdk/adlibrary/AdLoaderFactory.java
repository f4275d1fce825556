package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.view.ViewGroup;

import com.talvotra.sdk.adlibrary.databean.AdBean;

import java.util.List;

/**
 * Builds the manager of one ad request from its strategy: SerialParallelAdManager when the
 * strategy loads several channels at once (parallel number above 1), else AdLoadManager, one
 * channel after another. The config set last is the one the next load uses, so load follows
 * setConfig at once. Loaded ads kept for later go to the factory's one AdQueue.
 */
public class AdLoaderFactory {
    private static AdLoaderFactory instance;

    private final AdQueue queue = new AdQueue();
    private StrategyConfig config;

    private AdLoaderFactory() {
    }

    public static synchronized AdLoaderFactory getInstance() {
        if (instance == null) {
            instance = new AdLoaderFactory();
        }
        return instance;
    }

    public AdLoaderFactory setConfig(StrategyConfig config) {
        this.config = config;
        return this;
    }

    /**
     * Returns the manager set up for these beans, the type string (the channel method of the
     * format) and the listener; start() (or startLoading()) runs it. The config's wait per
     * channel is the longest of the beans' timeouts.
     */
    public AdManagerBase load(Activity activity, ViewGroup container, List<AdBean> beans, String type, AdLoadListener listener) {
        StrategyConfig settings = config;
        for (AdBean bean : beans) {
            settings.setTimeout(Math.max(settings.getTimeout(), bean.getTimeOut()));
        }
        AdLoaderHost manager = settings.getParallelNumber() > 1 ? SerialParallelAdManager.create() : AdLoadManager.create();
        manager.bindActivity(activity);
        manager.bindContainer(container);
        manager.bindAdBeans(beans);
        manager.bindPlacementId(type);
        manager.bindConfig(settings);
        manager.bindCallback(listener);
        manager.bindQueue(queue);
        return (AdManagerBase) manager;
    }
}
