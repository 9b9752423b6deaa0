/*
 * Draws selected organizations as theme-colored chips. Each chip has a background from the theme
 * color, name text in that color, and a white circular delete badge with a tinted icon. Each item
 * supplies only orgId; the displayed name comes from appViewModel.contactOrgMap.
 */
package com.android.steadywork.ui.adapter.calendar

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.util.shapeCircle
import com.android.steadywork.app.util.shapeSolid
import com.android.steadywork.data.model.bean.contact.SelectedContactsAndOrgBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yz.fastimage.FastImageView

/**
 * description： 已选组织列表Adapter
 */
class SelectedOrgAdapter : BaseQuickAdapter<SelectedContactsAndOrgBean, BaseViewHolder>(R.layout.adapter_selected_org) {

    /**
     * Each position gets its own view type, so holders are not shared between rows.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: SelectedContactsAndOrgBean) {
        // The theme is read on every bind, so rebinding picks up a changed theme.
        val themeColor = ThemeManager.getInstance().getCurrentTheme()
        holder.getView<View>(R.id.ll_org).shapeSolid(themeColor.themeColor,4f,null,0f,0.1f)
        val tvName = holder.getView<TextView>(R.id.tv_name)
        tvName.setTextColor(themeColor.themeColor)
        holder.getView<View>(R.id.bg_delete).shapeCircle(ContextCompat.getColor(context, R.color.text_color_FFFFFF))
        holder.getView<FastImageView>(R.id.iv_delete).setTintColor(themeColor.themeColor)

        // An orgId missing from the map leaves tvName with whatever text it already had.
        val orgBean = appViewModel.contactOrgMap[item.orgId]
        orgBean?.let {
            tvName.text = orgBean.orgName
        }
    }
}
