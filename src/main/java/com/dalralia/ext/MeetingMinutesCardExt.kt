/*
 * Maps a status code and an optional minutes model to a button state and a tag state, then applies
 * them to a MeetingMinutesCardViews bundle. The button state sets which block is visible and the
 * button label. The tag state is resolved separately because the two can differ.
 */
package com.dalralia.ext

import android.content.Context
import android.widget.TextView
import androidx.core.view.isVisible
import com.android.steadywork.R
import com.android.steadywork.app.util.ShapeViewUtil
import com.dalralia.data.model.MeetingMinutesCardModel
import com.dalralia.data.model.MeetingMinutesStatus
import app.theme.ThemeManager

/** 渲染「更新人」姓名：组织者按 meeting_minutes_updater_organizer 格式化、其他人直显姓名；姓名为空返回空串。 */
fun formatMinutesUpdater(context: Context, name: String?, isOrganizer: Boolean): String {
    if (name.isNullOrBlank()) return ""
    return if (isOrganizer) context.getString(R.string.meeting_minutes_updater_organizer, name) else name
}

/**
 * 按底层状态码解析会议纪要按钮态：`<1 → null`、`1 → READ_ONLY`
 * （无 model 返回 null）、其余由 model 定（`status=2` → 已发布，有 model 但非 2 → 草稿，
 * 无 model → NONE）。
 */
fun resolveMinutesStatus(statusCode: Int, model: MeetingMinutesCardModel?): MeetingMinutesStatus? = when {
    // Example: code 0 gives null. Code 1 with a model gives READ_ONLY, and without a model gives
    // null. Code 3 without a model gives NONE, and with model.status 2 gives PUBLISHED.
    statusCode < 1 -> null
    statusCode == 1 -> model?.let { MeetingMinutesStatus.READ_ONLY }
    model == null -> MeetingMinutesStatus.NONE
    model.status == 2 -> MeetingMinutesStatus.PUBLISHED
    else -> MeetingMinutesStatus.DRAFT
}

/** 会议纪要卡片标签：有内容 → 草稿/已发布，否则 null。 */
fun resolveMinutesTagStatus(statusCode: Int, model: MeetingMinutesCardModel?): MeetingMinutesStatus? = when {
    // Unlike resolveMinutesStatus, code 1 gets no special case. With a model, the button can be
    // READ_ONLY while the tag still shows DRAFT or PUBLISHED.
    statusCode < 1 || model == null -> null
    model.status == 2 -> MeetingMinutesStatus.PUBLISHED
    else -> MeetingMinutesStatus.DRAFT
}

/** 渲染会议纪要卡片：标签 + content/actions/empty 块可见性 + 主按钮文案。 */
fun renderMeetingMinutesStatus(
    status: MeetingMinutesStatus,
    views: MeetingMinutesCardViews,
    tagStatus: MeetingMinutesStatus? = status,
) {
    // The tag is drawn from tagStatus, while the three blocks and the button follow status, so
    // callers can pass the two resolved values separately.
    renderMinutesStatusTag(views.statusTag, tagStatus)
    views.emptyBlock.isVisible = status == MeetingMinutesStatus.NONE
    views.infoBlock.isVisible = status.hasContent
    views.actionsBlock.isVisible = status.showActions
    // The button text is set only when actions are visible. NONE gets the create label, and every
    // other state gets the edit label.
    if (status.showActions) {
        views.actionButton.setText(if (status == MeetingMinutesStatus.NONE) R.string.meeting_minutes_create else R.string.meeting_minutes_edit)
    }
}

/**
 * 绘制状态标签：仅草稿 / 已发布时可见（标签状态可独立于 [renderMeetingMinutesStatus] 的主状态）。
 * 已发布=主题色文字+主题色 10% 底 / 草稿=次要文字色+草稿底色。
 */
fun renderMinutesStatusTag(tag: TextView, status: MeetingMinutesStatus?) {
    val ctx = tag.context
    val theme = ThemeManager.getInstance().getCurrentTheme()
    // The when covers every enum value plus null. NONE, READ_ONLY and null all hide the tag.
    when (status) {
        MeetingMinutesStatus.DRAFT -> {
            tag.isVisible = true
            tag.setText(R.string.meeting_minutes_status_draft)
            // The draft background color comes from resources, while the text color and the
            // published colors come from the theme at call time.
            ShapeViewUtil.applySolid(tag, ctx.getColor(R.color.meeting_minutes_tag_draft_bg), 4f)
            tag.setTextColor(theme.textSecondaryColor)
        }
        MeetingMinutesStatus.PUBLISHED -> {
            tag.isVisible = true
            tag.setText(R.string.meeting_minutes_status_published)
            ShapeViewUtil.applySolid(tag, theme.themeColor, 4f, null, 0f, 0.1f)
            tag.setTextColor(theme.themeColor)
        }
        MeetingMinutesStatus.NONE, MeetingMinutesStatus.READ_ONLY, null -> tag.isVisible = false
    }
}
