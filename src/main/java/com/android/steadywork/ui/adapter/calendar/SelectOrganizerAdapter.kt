/*
 * Binds contacts in the organizer picker: a checkbox image chosen by isSelected, the display name,
 * a tenant tag with its color, and the avatar. Selection state is read only from each
 * ContactUserBean, so a toggle shows only after the bean changes and the row rebinds.
 */
package com.android.steadywork.ui.adapter.calendar

import android.graphics.Color
import android.util.Log
import com.android.steadywork.R
import com.android.steadywork.app.util.TenantUtil
import com.android.steadywork.app.widget.tagView.TagView
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yz.fastimage.FastImageView

/**
 * description：选择组织者适配器
 */
class SelectOrganizerAdapter : BaseQuickAdapter<ContactUserBean, BaseViewHolder>(R.layout.item_select_organizer) {
    override fun convert(holder: BaseViewHolder, item: ContactUserBean) {
        // Logs the user id, selection state and name at error level on every bind.
        Log.e("TAG", "convert: item"+item.userId+","+item.isSelected+item.showName )
        holder.getView<FastImageView>(R.id.ivSelect)
            .setImageName(if (item.isSelected) "check_box_sel.png" else "check_box_nor.png")
        holder.setText(R.id.tvTitle,item.showName)
        //显示所在租户
        holder.getView<TagView>(R.id.tagCompanyName).setTagText(
            TenantUtil.getCalendarTenantNameById(item.tenantId, true)
        )
        // TenantUtil returns the color as a string, and Color.parseColor throws
        // IllegalArgumentException if it cannot parse it.
        holder.getView<TagView>(R.id.tagCompanyName)
            .setTagColor(
                Color.parseColor(TenantUtil.getColorByTenantId(item.tenantId))
            )
        holder.getView<FastImageView>(R.id.ivAvatar).setImageHeaderUrl(item.avatar)
    }
}
