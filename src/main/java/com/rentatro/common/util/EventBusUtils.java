package com.rentatro.common.util;

import com.rentatro.common.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Thin wrappers of the default EventBus; registering twice or unregistering a stranger is a no-op.
 */
public class EventBusUtils {

    public static void register(Object subscriber) {
        // EventBus throws when a subscriber is registered twice; this check turns that case into a
        // no-op.
        if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber);
    }

    public static void unRegister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().unregister(subscriber);
    }

    public static void sendMessage(MessageEvent event) {
        EventBus.getDefault().post(event);
    }
}
