package com.dalralia.ext

import android.view.View
import android.widget.TextView

/** 会议纪要卡片视图：标签 + 空/信息/操作三块 + 主按钮（文案随 NONE/其他变）。 */
class MeetingMinutesCardViews(
    val statusTag: TextView,
    val emptyBlock: View,
    val infoBlock: View,
    val actionsBlock: View,
    val actionButton: TextView,
)
