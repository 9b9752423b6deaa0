/*
 * Lists config URL entries by name. The row at selectIndex shows a check icon and a background
 * filled with the current theme's primary color. Changing selectIndex redraws the old and new
 * rows.
 */
package com.android.steadywork.ui.adapter.me

import android.view.View
import com.android.steadywork.R
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.data.model.bean.config.ConfigUrlBean
import com.android.steadywork.databinding.AdapterSwitchConfigUrlBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import app.theme.ThemeManager

class SwitchConfigUrlAdapter: BaseQuickAdapter<ConfigUrlBean, BaseDataBindingHolder<AdapterSwitchConfigUrlBinding>>(R.layout.adapter_switch_config_url) {

    /**
     * -1 means nothing is selected. The setter refreshes the previous row, saves the new value,
     * then refreshes the new row.
     */
    var selectIndex: Int = -1
        set(value) {
            notifyItemChanged(field)
            field = value
            notifyItemChanged(value)
        }

    override fun convert(holder: BaseDataBindingHolder<AdapterSwitchConfigUrlBinding>, item: ConfigUrlBean) {
        holder.dataBinding?.run {
            tvName.setText(item.name)
            // The check icon and the background share one condition, so they always appear and
            // hide together.
            ivSelected.setVisibility(if (selectIndex == holder.bindingAdapterPosition) View.VISIBLE else View.GONE)
            bgView.setVisibility(if (selectIndex == holder.bindingAdapterPosition) View.VISIBLE else View.GONE)
            // The fill is set on every bind, even when the background is hidden, so each rebound
            // row picks up the current theme color.
            ShapeViewUtil.applySolid(bgView, ThemeManager.getInstance().getCurrentTheme().getPrimaryColor(), 99f)
        }
    }
}
