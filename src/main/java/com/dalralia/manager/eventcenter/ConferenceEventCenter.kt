/*
 * A singleton that keeps nothing: each engine event is passed straight to AppLog.e2 under its tag.
 */
package com.dalralia.manager.eventcenter

import app.support.AppLog

/**
 * 会议引擎事件中心：把 RTC 引擎上报的事件记下来。
 */
class ConferenceEventCenter private constructor() {

    enum class RoomEngineEvent { ERROR }

    fun notifyEngineEvent(event: RoomEngineEvent, data: Map<String, Any>) {
        // The event and its data map are written as one log line, using their string forms.
        AppLog.e2(TAG, "engine event $event: $data")
    }

    companion object {
        private const val TAG = "ConferenceEventCenter"

        val instance = ConferenceEventCenter()
    }
}
