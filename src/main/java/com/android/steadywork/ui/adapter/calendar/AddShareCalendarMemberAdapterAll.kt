/*
 * Binds each CalendarDetail.User into a member row with a tenant tag whose text and color come
 * from TenantUtil by tenantId, the avatar, the nickname and a permission label chosen by
 * subscribeRole. The divider under a row is hidden only on the row bound at the final position of
 * the adapter's data.
 */
package com.android.steadywork.ui.adapter.calendar

import android.graphics.Color
import android.view.View
import com.android.steadywork.R
import com.android.steadywork.app.util.TenantUtil
import com.android.steadywork.app.widget.tagView.TagView
import com.android.steadywork.data.model.bean.calendar.CalendarDetail
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yz.fastimage.FastImageView

class AddShareCalendarMemberAdapterAll :
    BaseQuickAdapter<CalendarDetail.User, BaseViewHolder>(R.layout.item_create_calendar_member) {


    override fun convert(holder: BaseViewHolder, item: CalendarDetail.User) {

        // For example, with three users only position 2 counts as last, so rows 0 and 1 keep a
        // visible divider.
        val isLast = holder.bindingAdapterPosition == data.size - 1

        val divider = holder.getView<View>(R.id.rowDivider)
        divider.setBackgroundColor(Color.parseColor("#D5DCE4"))
        divider.visibility = if (!isLast) View.VISIBLE else View.GONE

        val tagTenantView = holder.getView<TagView>(R.id.tvMeetingCompany)
        tagTenantView.setTagText(TenantUtil.getTenantNameById(item.tenantId, true))
        tagTenantView.setTagColor(TenantUtil.getColorByTenantId(item.tenantId))

        val dataImage = holder.getView<FastImageView>(R.id.ivAvatar)
        dataImage.setImageHeaderUrl(item.avatar)

        holder.setText(R.id.tvTitle, item.nickName)

        // Roles 1 to 4 each map to their own string; any other value matches no branch and leaves
        // tvPermission's text as it was.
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
