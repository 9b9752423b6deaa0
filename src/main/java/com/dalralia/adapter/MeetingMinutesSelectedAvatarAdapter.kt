/*
 * Shows each chosen meeting-minutes member as a circular avatar only, with no name, click handling
 * or selection state.
 */
package com.dalralia.adapter

import com.android.steadywork.R
import com.android.steadywork.databinding.ItemMeetingMinutesSelectedAvatarBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.dalralia.data.model.MeetingMinutesMember

class MeetingMinutesSelectedAvatarAdapter :
    BaseQuickAdapter<MeetingMinutesMember, BaseDataBindingHolder<ItemMeetingMinutesSelectedAvatarBinding>>(
        R.layout.item_meeting_minutes_selected_avatar
    ) {

    override fun convert(holder: BaseDataBindingHolder<ItemMeetingMinutesSelectedAvatarBinding>, item: MeetingMinutesMember) {
        // A holder whose binding is null is left unbound rather than failing.
        holder.dataBinding?.ivMinutesSelectedAvatar?.setImageCircleAvatarUrl(item.avatar)
    }
}
