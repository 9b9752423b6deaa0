/*
 * Shows NotDistrubDateBean day entries, with selection stored in each bean's isSelect flag rather
 * than in the adapter. Toggling a day therefore means changing the bean and rebinding its row.
 */
package com.android.steadywork.ui.adapter.me

import android.graphics.Color
import android.view.View
import com.android.steadywork.R
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.data.model.bean.me.NotDistrubDateBean
import com.android.steadywork.databinding.AdapterNotdistrubdateBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import app.theme.ThemeManager

class NotDisTrubDateAdapter :
    BaseQuickAdapter<NotDistrubDateBean, BaseDataBindingHolder<AdapterNotdistrubdateBinding>>(R.layout.adapter_notdistrubdate) {
    override fun convert(
        holder: BaseDataBindingHolder<AdapterNotdistrubdateBinding>,
        item: NotDistrubDateBean
    ) {
        holder.dataBinding?.run {
            viewDays.text = item.day

            // Selected rows show ivSelect on a fill in the theme's primary color; other rows hide
            // it and use white with a 1f border in the theme's borderColor. Both colors are read
            // from ThemeManager at bind time, so a theme switch appears only after rows rebind.
            if (item.isSelect) {
                ivSelect.visibility = View.VISIBLE
                ShapeViewUtil.applySolid(
                    bgView, ThemeManager.getInstance().getCurrentTheme().primaryColor, 99f
                )
            } else {
                ivSelect.visibility = View.GONE
                ShapeViewUtil.applySolid(
                    bgView, Color.WHITE, 99f,
                    ThemeManager.getInstance().getCurrentTheme().borderColor, 1f
                )
            }
        }
    }
}
