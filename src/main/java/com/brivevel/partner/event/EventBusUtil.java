/*
 * Wraps the default EventBus. Registration is guarded, so a repeated register or unregister does
 * nothing. Each event is posted as a MessageEvent with an int code and an optional typed payload.
 */
package com.brivevel.partner.event;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 封装
 */
public class EventBusUtil {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            // EventBus throws if the same subscriber registers twice, which the check above
            // avoids.
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void sendEvent(MessageEvent event) {
        EventBus.getDefault().post(event);
    }

    /**
     * 事件：code 见 EventNumber，data 为携带的数据
     */
    public static class MessageEvent<T> {
        private int code;
        private T data;

        /**
         * The payload stays null for signal-only events.
         */
        public MessageEvent(int code) {
            this.code = code;
        }

        public MessageEvent(int code, T data) {
            this.code = code;
            this.data = data;
        }

        public int getCode() {
            return code;
        }

        public T getData() {
            return data;
        }
    }
}
