/*
 * Tracks whether the local side is in the meeting room through the view state's roomProcess field.
 */
package com.dalralia.manager

import com.dalralia.state.ConferenceState
import com.dalralia.state.ViewState
import io.agora.rtc2.RtcEngine

/**
 * 房间进度：本端是否在会议房间中。
 */
class RoomController : Controller {
    constructor(roomStore: ConferenceState, engine: RtcEngine) : super(roomStore, engine)

    /** 已在会中（正在响铃或入会中的 COMING 不算，见 ViewController.isProcessRoom）。 */
    fun isInRoom(): Boolean = mViewState.roomProcess.get() == ViewState.RoomProcess.IN

    /**
     * After this, isInRoom returns false until roomProcess is set to IN again.
     */
    fun destroy() {
        mViewState.roomProcess.set(ViewState.RoomProcess.NONE)
    }
}
