package com.dorverel.mygame.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 工具: registers, unregisters and posts on the default bus. Unregistering a subscriber that
 * never registered does nothing.
 */
public class EventBusUtils {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(EventMessage event) {
        EventBus.getDefault().post(event);
    }
}
