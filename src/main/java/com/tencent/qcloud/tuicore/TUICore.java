package com.tencent.qcloud.tuicore;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Hands an event of the chat screens to whoever listens on the event bus.
 */
public class TUICore {

    public static void notifyEvent(String key, String subKey, Map<String, Object> param) {
        EventBus.getDefault().post(new Event(key, subKey, param));
    }

    /** One event: its key, sub key and values. */
    public static class Event {
        public final String key;
        public final String subKey;
        public final Map<String, Object> param;

        public Event(String key, String subKey, Map<String, Object> param) {
            this.key = key;
            this.subKey = subKey;
            this.param = param;
        }
    }
}
