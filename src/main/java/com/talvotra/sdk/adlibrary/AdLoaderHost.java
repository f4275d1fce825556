/*
 * Each set* default calls its bind* partner, and each bind* default calls back into its set*. An
 * implementer must therefore override at least one method of every pair. If neither is overridden,
 * a call passes between the two defaults until the stack overflows. The Object result is whatever
 * the overriding method returns. start and cancel have no default.
 */
package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.view.ViewGroup;

import com.talvotra.sdk.adlibrary.databean.AdBean;

import java.util.List;

/**
 * How AdLoaderFactory sets up either manager. AdLoadManager writes the set* family,
 * SerialParallelAdManager the bind* family; each family's defaults hand on to the other, so an
 * implementer writes one whole family.
 */
public interface AdLoaderHost {

    /**
     * The result comes from the bindAdBeans override, so callers should not rely on its type.
     */
    default Object setAdList(List<AdBean> adList) {
        return bindAdBeans(adList);
    }

    default Object setPlacement(String placement) {
        return bindPlacementId(placement);
    }

    default Object setActivity(Activity activity) {
        return bindActivity(activity);
    }

    default Object setContainer(ViewGroup container) {
        return bindContainer(container);
    }

    default Object setSettings(StrategyConfig settings) {
        return bindConfig(settings);
    }

    default Object setLoadListener(AdLoadListener loadListener) {
        return bindCallback(loadListener);
    }

    default Object setAdQueue(AdQueue queue) {
        return bindQueue(queue);
    }

    default Object bindActivity(Activity activity) {
        return setActivity(activity);
    }

    default Object bindContainer(ViewGroup container) {
        return setContainer(container);
    }

    default Object bindCallback(AdLoadListener callback) {
        return setLoadListener(callback);
    }

    default Object bindConfig(StrategyConfig config) {
        return setSettings(config);
    }

    default Object bindQueue(AdQueue queue) {
        return setAdQueue(queue);
    }

    default Object bindPlacementId(String placementId) {
        return setPlacement(placementId);
    }

    /**
     * The raw List lets setAdList pass its List<AdBean> through and get it back without a cast,
     * but the element type is not checked.
     */
    default Object bindAdBeans(List adBeans) {
        return setAdList(adBeans);
    }

    void start();

    /**
     * start2 is only a second name for start.
     */
    default void start2() {
        start();
    }

    void cancel();
}
