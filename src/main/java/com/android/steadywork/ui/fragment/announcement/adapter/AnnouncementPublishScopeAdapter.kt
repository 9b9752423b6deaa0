/*
 * Shows each publish scope as a rounded chip with its name, using the current theme's text color
 * on a fixed fill.
 */
package com.android.steadywork.ui.fragment.announcement.adapter

import android.graphics.Color
import com.android.steadywork.R
import com.android.steadywork.app.util.applySolid
import com.android.steadywork.databinding.ItemAnnouncementPublishScopeBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import app.theme.ThemeManager

class AnnouncementPublishScopeAdapter :
    BaseQuickAdapter<AnnouncementPublishScopeItem, BaseDataBindingHolder<ItemAnnouncementPublishScopeBinding>>(
        R.layout.item_announcement_publish_scope
    ) {

    override fun convert(
        holder: BaseDataBindingHolder<ItemAnnouncementPublishScopeBinding>,
        item: AnnouncementPublishScopeItem
    ) {
        holder.dataBinding?.apply {
            val theme = ThemeManager.getInstance().currentTheme
            tvScopeName.text = item.name
            tvScopeName.setTextColor(theme.textColor)
            // On every bind the fill is parsed from a constant string and the corner radius is
            // passed as 8. Only the text color follows the theme.
            tvScopeName.applySolid(
                fillColor = Color.parseColor("#ECEDF0"),
                cornerRadius = 8f
            )
        }
    }
}
