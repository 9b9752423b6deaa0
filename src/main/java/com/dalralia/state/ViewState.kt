/*
 * Holds the meeting's view progress as LiveData: the room process, the system call state and the
 * enter time. All three start idle or at zero.
 */
package com.dalralia.state

import com.dalralia.livedata.LiveData
import com.dalralia.data.enum_.CallState

/**
 * 界面状态：入会进度、系统来电与入会时刻。
 */
class ViewState {
    var roomProcess = LiveData(RoomProcess.NONE)
    var systemCallIng = LiveData(CallState.DEF)
    var enterRoomTimeFromBoot = LiveData(0L)

    /**
     * RoomController.isInRoom counts only IN as being in the room.
     */
    enum class RoomProcess { NONE, COMING, IN }
}
