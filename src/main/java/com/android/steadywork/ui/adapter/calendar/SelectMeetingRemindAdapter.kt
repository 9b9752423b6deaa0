/*
 * Binds each participant row of a meeting reminder picker. A row shows the checkbox from the
 * item's reminder flag, the display name, an author label for the host, and a company tag whose
 * text and colour TenantUtil derives from the item's tenantId.
 */
package com.android.steadywork.ui.adapter.calendar

import android.graphics.Color
import com.android.steadywork.R
import com.android.steadywork.app.util.TenantUtil
import com.android.steadywork.app.widget.tagView.TagView
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yz.fastimage.FastImageView

class SelectMeetingRemindAdapter : BaseQuickAdapter<ContactUserBean, BaseViewHolder>(
    R.layout.item_select_meeting_remind,
) {

    /**
     * Stays 0 until setHostId is called; compared with each item's userId to choose the row that
     * shows the author label.
     */
    private var hostId: Long = 0

    fun setHostId(hostId: Long) {
        this.hostId = hostId
        // Rebinds every row, because the host label can move from any row to any other.
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: ContactUserBean) {
        holder.getView<FastImageView>(R.id.ivSelect).setImageName(
            if (item.isMeetingRemindSelect()) "check_box_sel.png"
            else "check_box_nor.png"
        )

        holder.setText(R.id.tvTitle, item.getShowName())
        if (item.userId == hostId) {
            holder.setVisible(R.id.tvSubtitle, true)
            holder.setText(R.id.tvSubtitle, R.string.meeting_share_dialog_author)
        } else {
            holder.setVisible(R.id.tvSubtitle, false)
        }

        val companyName = TenantUtil.getCalendarTenantNameById(item.tenantId, true)
        holder.getView<TagView>(R.id.tagCompanyName).setTagText(companyName)
        // Color.parseColor requires the string returned for the tenant to be a valid colour such
        // as #RRGGBB; otherwise it throws IllegalArgumentException.
        holder.getView<TagView>(R.id.tagCompanyName)
            .setTagColor(Color.parseColor(TenantUtil.getColorByTenantId(item.tenantId)))
        holder.getView<FastImageView>(R.id.ivAvatar).setImageHeaderUrl(item.avatar)
    }
}
