/*
 * Shows the attendee avatars of a schedule meeting by loading each Attendee's avatar URL into the
 * row's image view.
 */
package com.android.steadywork.ui.adapter.meet

import android.view.View
import com.android.steadywork.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalralia.data.model.MeetingDetailResp
import com.yz.fastimage.FastImageView

/**
 * 日程会议参会人员的Adapter
 */
class MeetingJoinMemberAdapter : BaseQuickAdapter<MeetingDetailResp.Attendee, BaseViewHolder>(R.layout.item_schedule_meeting_join_member) {
    private var isTodo = false
    override fun getItemCount(): Int {
        // Caps the number of visible rows at four without trimming data. For example, seven
        // attendees give four rows, and two attendees give two.
        return super.getItemCount().coerceAtMost(4)
    }

    public override fun convert(holder: BaseViewHolder, item: MeetingDetailResp.Attendee) {
        holder.getView<View>(R.id.ivScheduleMember).visibility = View.VISIBLE
        val ivScheduleMember = holder.getView<FastImageView>(R.id.ivScheduleMember)
        ivScheduleMember.setImageHeaderUrl(item.avatar)
    }
}
