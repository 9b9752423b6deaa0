package com.dalralia.core

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The meeting's event registry: listeners register for a key and a sub key, and each event is
 * handed to the listeners of its pair, on the caller's thread, in registration order.
 */
class EventManager private constructor() {

    private val registry = ConcurrentHashMap<Pair<String, String>, CopyOnWriteArrayList<INotification>>()

    fun registerEvent(key: String, subKey: String, notification: INotification) {
        val list = registry.getOrPut(key to subKey) { CopyOnWriteArrayList() }
        if (!list.contains(notification)) list.add(notification)
    }

    fun unRegisterEvent(key: String, subKey: String, notification: INotification?) {
        registry[key to subKey]?.remove(notification)
    }

    fun unRegisterEvent(notification: INotification?) {
        registry.values.forEach { it.remove(notification) }
    }

    fun notifyEvent(key: String, subKey: String, map: Map<String, Any>?) {
        registry[key to subKey]?.forEach { it.onNotifyEvent(key, subKey, map) }
    }

    companion object {
        private val instance = EventManager()

        @JvmStatic
        fun getInstance(): EventManager = instance
    }
}
