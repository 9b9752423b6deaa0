package com.dalralia.data.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * 会议更多菜单项的数据模型
 */
@Parcelize
data class MeetingMoreDialogBean(
    // 项名称
    var name: String = "",
    // 项图标的URL
    var imageUrl: String = "",
    // 项对应的行为
    var action: MeetingMoreAction = MeetingMoreAction.SETTING,
    // 是否显示红点
    var showRedDot: Boolean = false,
    // 显示的徽章数量
    var badgeCount: Int = 0
): Parcelable
