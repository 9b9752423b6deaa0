/*
 * Shows meeting minutes members as a strip of avatar cells, optionally led by an add cell. The
 * submit overloads build the rows and replace the adapter's data. The two item types are
 * registered against the row class's type constants. A remove tap passes the member to
 * onRemoveMember, and a tap on the add cell calls onAddMember.
 */
package com.dalralia.adapter

import android.view.View
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.util.ShapeViewUtil
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.dalralia.data.model.MeetingMinutesMember
import com.yz.fastimage.FastImageView

class MeetingMinutesWriteMemberAdapter : BaseMultiItemQuickAdapter<MeetingMinutesWriteMemberRow, com.chad.library.adapter.base.viewholder.BaseViewHolder>() {
    var onRemoveMember: ((MeetingMinutesMember) -> Unit)? = null
    var onAddMember: (() -> Unit)? = null

    init {
        // These types must match the itemType values that MeetingMinutesWriteMemberRow reports, or
        // rows get no layout.
        addItemType(MeetingMinutesWriteMemberRow.TYPE_MEMBER, R.layout.item_meeting_minutes_avatar)
        addItemType(MeetingMinutesWriteMemberRow.TYPE_ADD, R.layout.item_meeting_minutes_add_member)
    }

    /**
     * The add row comes first whenever there is at least one member. With no members it appears
     * only when showAddPlaceholderWhenEmpty is true, so an empty list with default arguments gives
     * no rows at all. A member is removable unless its uniqueKey is in lockedKeys.
     */
    fun submit(
        members: List<MeetingMinutesMember>,
        lockedKeys: Set<String> = emptySet(),
        showAddPlaceholderWhenEmpty: Boolean = false,
    ) {
        val rows = mutableListOf<MeetingMinutesWriteMemberRow>()
        if (members.isNotEmpty() || showAddPlaceholderWhenEmpty) {
            rows += MeetingMinutesWriteMemberRow.Add
        }
        rows += members.map { member ->
            MeetingMinutesWriteMemberRow.Member(member = member, removable = !lockedKeys.contains(member.uniqueKey))
        }
        // The adapter's data is replaced with this list.
        setNewInstance(rows)
    }

    fun submit(
        members: List<MeetingMinutesMember>,
        lockedUserId: String?,
    ) {
        // A single optional id becomes the locked key set and is compared against uniqueKey. A
        // null id locks nobody. The placeholder flag stays false here, so an empty list shows no
        // add cell.
        submit(members, lockedUserId?.let { setOf(it) } ?: emptySet())
    }

    override fun convert(holder: com.chad.library.adapter.base.viewholder.BaseViewHolder, item: MeetingMinutesWriteMemberRow) {
        when (item) {
            is MeetingMinutesWriteMemberRow.Add -> {
                val addMemberView = holder.getView<FastImageView>(R.id.ivMinutesAddMember)
                addMemberView.setTintColor(ThemeManager.getInstance().getCurrentTheme().getThemeColor())
                val addMemberBackground = holder.getView<View>(R.id.flMinutesAddMember)
                // The background is an oval in the theme color at 0.2 fill alpha behind the icon,
                // which is tinted with the same color.
                ShapeViewUtil.applySolidOval(
                    addMemberBackground,
                    ThemeManager.getInstance().getCurrentTheme().getThemeColor(),
                    fillAlpha = 0.2f
                )
                // The tap target is the background frame, not the icon.
                addMemberBackground.setOnClickListener {
                    onAddMember?.invoke()
                }
            }

            is MeetingMinutesWriteMemberRow.Member -> {
                val avatarView = holder.getView<FastImageView>(R.id.ivMinutesAvatar)
                val item = item as MeetingMinutesWriteMemberRow.Member
                avatarView.setImageCircleAvatarUrl(item.member.avatar)

                val removeView = holder.getView<View>(R.id.ivMinutesAvatarRemove)
                // Visibility is set both ways because views are recycled between locked and
                // removable members.
                removeView.visibility = if (item.removable) View.VISIBLE else View.GONE
                removeView.setOnClickListener {
                    // The removable flag is checked again inside the handler, so a locked member
                    // is never reported.
                    if (item.removable) {
                        onRemoveMember?.invoke(item.member)
                    }
                }
            }
        }
    }
}
