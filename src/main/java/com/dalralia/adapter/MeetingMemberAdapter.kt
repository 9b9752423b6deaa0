/*
 * Binds meeting attendee rows. Each row shows the name, a tag with the tenant's name and color
 * looked up in TenantUtil by tenantId, the avatar image, and a divider line.
 */
package com.dalralia.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import com.android.steadywork.R
import com.android.steadywork.app.util.TenantUtil
import com.android.steadywork.app.widget.tagView.TagView
import com.android.steadywork.databinding.ItemMemberMeetingBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.dalralia.data.model.MeetingDetailResp
import com.yz.fastimage.FastImageView

class MeetingMemberAdapter :
    BaseQuickAdapter<MeetingDetailResp.Attendee, BaseDataBindingHolder<ItemMemberMeetingBinding>>(R.layout.item_member_meeting) {

    var haveEnd = false

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BaseDataBindingHolder<ItemMemberMeetingBinding>,
        item: MeetingDetailResp.Attendee,
    ) {

        holder.setText(R.id.tvTitle, item.name)
        holder.getView<TagView>(R.id.tagCompanyName)
            .setTagText(TenantUtil.getTenantNameById(item.tenantId, true))
        holder.getView<TagView>(R.id.tagCompanyName)
            .setTagColor(Color.parseColor(TenantUtil.getColorByTenantId(item.tenantId)))

        holder.getView<FastImageView>(R.id.ivAvatar).setImageHeaderUrl(item.avatar)

        // Divider visibility depends only on list size, not on the row's position. With one
        // attendee it is hidden; with two or more, every row shows it, including the last.
        var realHaveEnd = false
        if (data.size > 1) {
            realHaveEnd = true
        }
        holder.getView<View>(com.king.zxing.R.id.line).visibility = if (realHaveEnd) View.VISIBLE else View.GONE
    }
}
