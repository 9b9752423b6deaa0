/*
 * Forwards event posting and listener registration to the EventManager singleton, where each
 * registration is addressed by a key and a sub-key.
 */
package com.dalralia.core

object MeetingCore {

    val TAG: String = MeetingCore::class.java.simpleName

    fun notifyEvent(key: String, subKey: String, map: Map<String, Any>?) {
        EventManager.getInstance().notifyEvent(key, subKey, map)
    }

    fun registerEvent(key: String, subKey: String, notification: INotification) {
        EventManager.getInstance().registerEvent(key, subKey, notification)
    }

    fun unRegisterEvent(key: String, subKey: String, notification: INotification?) {
        EventManager.getInstance().unRegisterEvent(key, subKey, notification)
    }

    /**
     * Removes the listener without naming any key or sub-key pair.
     */
    fun unRegisterEvent(notification: INotification?) {
        EventManager.getInstance().unRegisterEvent(notification)
    }
}
