package com.dalralia.data.model

import androidx.annotation.StringRes
import com.android.steadywork.R

/**
 * 会中成员管理弹窗的操作项，textRes 为列表里显示的文字。
 */
enum class MeetingManagerAction(@StringRes val textRes: Int) {
    UnMute(R.string.meeting_action_unmute),
    Mute(R.string.meeting_action_mute),
    ChangeName(R.string.meeting_action_change_name),
    CloseVideo(R.string.meeting_action_close_video),
    OpenVideo(R.string.meeting_action_open_video),
    InviteOpenVideo(R.string.meeting_action_invite_open_video),
    TransferHost(R.string.meeting_manager_select_author),
    MoveToWaitRoom(R.string.meeting_move_to_wait_room),
    RemoveFromMeeting(R.string.meeting_manager_del_room),
    ReclaimHost(R.string.meeting_action_reclaim_host),
    StopShareScreen(R.string.meeting_action_stop_share),
}
