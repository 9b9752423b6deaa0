/*
 * Binds each CalendarDetail.User into the shared member row, filling the tenant tag, avatar,
 * nickname and role label, but without a divider. It also shows a warning icon, visible only for
 * users with role 3 or 4 whose createableScheduleTypes is null or empty.
 */
package com.android.steadywork.ui.adapter.calendar

import android.view.View
import com.android.steadywork.R
import com.android.steadywork.app.util.TenantUtil
import com.android.steadywork.app.widget.tagView.TagView
import com.android.steadywork.data.model.bean.calendar.CalendarDetail
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yz.fastimage.FastImageView

class AddSharePublicCalendarMemberAdapterAll :
    BaseQuickAdapter<CalendarDetail.User, BaseViewHolder>(R.layout.item_create_calendar_member) {


    override fun convert(holder: BaseViewHolder, item: CalendarDetail.User) {

        val tagTenantView = holder.getView<TagView>(R.id.tvMeetingCompany)
        val iconNoTypeWarning: View = holder.getView<FastImageView>(R.id.iv_no_type_warning)
        tagTenantView.setTagText(TenantUtil.getTenantNameById(item.tenantId, true))
        tagTenantView.setTagColor(TenantUtil.getColorByTenantId(item.tenantId))

        val dataImage = holder.getView<FastImageView>(R.id.ivAvatar)
        dataImage.setImageHeaderUrl(item.avatar)

        holder.setText(R.id.tvTitle, item.nickName)

        // && binds tighter than ||. Role 3 with an empty list gives false and shows the icon; role
        // 2 with null gives true; role 4 with one type gives true, hiding it.
        val isCreateTypeTemp = item.createableScheduleTypes?.isNotEmpty() == true
                || item.subscribeRole != 3 && item.subscribeRole != 4
        iconNoTypeWarning.visibility = if (isCreateTypeTemp) View.GONE else View.VISIBLE

        // Values outside 1 to 4 set no permission text.
        when (item.subscribeRole) {
            1 -> {
                holder.setText(R.id.tvPermission, context.getString(R.string.calendar_permission_1))
            }

            2 -> {
                holder.setText(R.id.tvPermission, context.getString(R.string.calendar_permission_2))
            }

            3 -> {
                holder.setText(R.id.tvPermission, context.getString(R.string.calendar_permission_3))
            }

            4 -> {
                holder.setText(R.id.tvPermission, context.getString(R.string.calendar_permission_4))
            }
        }

    }
}
