package com.dalralia.manager

import com.dalralia.state.ConferenceState
import com.dalralia.state.ViewState
import io.agora.rtc2.RtcEngine

/**
 * 房间进度：本端是否在会议房间中。
 */
class RoomController : Controller {
    constructor(roomStore: ConferenceState, engine: RtcEngine) : super(roomStore, engine)

    /** 入会中或已在会中。 */
    fun isInRoom(): Boolean = mViewState.roomProcess.get() != ViewState.RoomProcess.NONE

    fun destroy() {
        mViewState.roomProcess.set(ViewState.RoomProcess.NONE)
    }
}
