/*
 * Lists meeting-minutes members for selection, drawing each row as selected or not from a key set
 * held apart from the items. Callers pass the members and the selected and locked keys together
 * through submit, which replaces all three and rebinds the list; members are matched by uniqueKey.
 */
package com.dalralia.adapter

import android.view.View
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.databinding.ItemMeetingMinutesSelectMemberBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.dalralia.data.model.MeetingMinutesMember

class MeetingMinutesSelectMemberAdapter :
    BaseQuickAdapter<MeetingMinutesMember, BaseDataBindingHolder<ItemMeetingMinutesSelectMemberBinding>>(
        R.layout.item_meeting_minutes_select_member
    ) {

    private var selectedKeys: Set<String> = emptySet()
    private var lockedKeys: Set<String> = emptySet()

    fun submit(
        members: List<MeetingMinutesMember>,
        keys: Collection<String>,
        locked: Collection<String> = emptyList(),
    ) {
        // Converting to sets drops duplicate keys and makes each lookup in convert a set check.
        selectedKeys = keys.toSet()
        lockedKeys = locked.toSet()
        // toMutableList hands the adapter its own list, so later changes to the caller's list
        // don't reach it.
        setNewInstance(members.toMutableList())
    }

    override fun convert(holder: BaseDataBindingHolder<ItemMeetingMinutesSelectMemberBinding>, item: MeetingMinutesMember) {
        val selected = selectedKeys.contains(item.uniqueKey)
        // Organizers count as locked even when absent from the locked keys.
        val locked = item.isOrganizer || lockedKeys.contains(item.uniqueKey)
        holder.dataBinding?.apply {
            ivMemberAvatar.setImageCircleAvatarUrl(item.avatar)
            tvMemberName.text = item.name
            tvOrganizerTag.visibility = if (item.isOrganizer) View.VISIBLE else View.GONE
            // Selected: filled with the theme color (dimmed when locked); unselected: outlined only
            ShapeViewUtil.applySolid(
                bgMemberSelect,
                if (selected) ThemeManager.getInstance().currentTheme.primaryColor else context.getColor(R.color.transparent),
                99f,
                if (selected) null else context.getColor(
                    if (locked) com.im.imsdk.R.color.text_color_c8c8c8 else com.im.imsdk.R.color.check_nor
                ),
                1f,
                if (selected) (if (locked) 0.5f else 1f) else 0f
            )
            // The check mark follows selection only; the locked state changes just the ring colour
            // and fill alpha.
            ivMemberSelectCheck.visibility = if (selected) View.VISIBLE else View.GONE
        }
    }
}
