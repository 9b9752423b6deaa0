/*
 * Maps the member list's display mode to an Int. ALLVIDEO, type 0, is the only mode.
 */
package com.dalralia.ui.activity

/**
 * 会中视频列表的显示方式。
 */
enum class MeetingMemberListType(val type: Int) {
    ALLVIDEO(0),
}
