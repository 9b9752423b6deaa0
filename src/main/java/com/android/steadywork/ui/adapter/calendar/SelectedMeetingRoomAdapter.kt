/*
 * Lists the meeting rooms picked for a schedule, with the room name in the theme text color and a
 * tenant tag. If TenantUtil resolves roomTenantId to a non-empty name, the tag's text and color
 * come from TenantUtil. Otherwise the item's own roomTenantName is shown with an @ prefix. Its
 * color is roomTenantColor when isMyTenant is true and a fixed gray otherwise.
 */
package com.android.steadywork.ui.adapter.calendar

import android.view.View
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.util.TenantUtil
import com.android.steadywork.app.widget.tagView.TagView
import com.android.steadywork.ui.fragment.calendar.NewScheduleShareViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * description： 选定日程会议室列表Adapter
 */
class SelectedMeetingRoomAdapter : BaseQuickAdapter<NewScheduleShareViewModel.SelectedMeetingRoom, BaseViewHolder>(R.layout.layout_schedule_selected_meeting_room_item) {

    override fun convert(holder: BaseViewHolder, item: NewScheduleShareViewModel.SelectedMeetingRoom) {
        val themeColor = ThemeManager.getInstance().getCurrentTheme()
        holder.setText(R.id.tvRoomName,item.roomName)
        holder.setTextColor(R.id.tvRoomName,themeColor.textColor)
        val tagRoomTenant = holder.getView<TagView>(R.id.tagRoomTenant)
        // Visibility depends only on roomTenantName, whichever branch below fills in the tag.
        tagRoomTenant.visibility = if (item.roomTenantName.isNotEmpty()) View.VISIBLE else View.GONE
        if (TenantUtil.getTenantNameById(item.roomTenantId,true).isNotEmpty()){
            tagRoomTenant.setTagText(
                TenantUtil.getTenantNameById(item.roomTenantId,true).toString(),
                true
            )
            tagRoomTenant.setTagColor(TenantUtil.getColorByTenantId(item.roomTenantId))
        }else{
            // Example: roomTenantName "Sales" that TenantUtil cannot resolve shows as "@Sales".
            tagRoomTenant.setTagText("@${item.roomTenantName}", true)
            tagRoomTenant.setTagColor(if (item.isMyTenant) item.roomTenantColor else "#99A1AF")
        }
    }
}
