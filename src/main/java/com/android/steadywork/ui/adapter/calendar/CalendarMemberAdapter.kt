/*
 * Shows calendar members as circular avatar images from each user's avatar URL, drawing at most
 * three of them whatever the list size.
 */
package com.android.steadywork.ui.adapter.calendar

import com.android.steadywork.R
import com.android.steadywork.data.model.bean.calendar.CalendarDetail
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yz.fastimage.FastImageView

class CalendarMemberAdapter :
    BaseQuickAdapter<CalendarDetail.User, BaseViewHolder>(R.layout.item_calendar_member_avatar) {

    //最多显示3条数据
    override fun getItemCount(): Int {
        // With 5 users, only positions 0 to 2 are bound, while the adapter's data still holds all
        // 5.
        return super.getItemCount().coerceAtMost(3)
    }

    override fun convert(holder: BaseViewHolder, item: CalendarDetail.User) {
        val ivCalendarMemberAvatar = holder.getView<FastImageView>(R.id.ivCalendarMemberAvatar)
        ivCalendarMemberAvatar.setImageCircleAvatarUrl(item.avatar)
    }
}
