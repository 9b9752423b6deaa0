/*
 * A single-choice list built on the country row layout. Each row shows the item's name on the left
 * and a right icon that switches between the selected and unselected check-box images.
 */
package com.android.steadywork.ui.adapter.me

import com.android.steadywork.R
import com.android.steadywork.data.model.bean.me.RadioItemBean
import com.android.steadywork.databinding.AdapterCountryBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class RadioItemAdapter: BaseQuickAdapter<RadioItemBean, BaseDataBindingHolder<AdapterCountryBinding>>(R.layout.adapter_country) {

    /**
     * -1 means nothing is selected. The setter refreshes the old row before saving the new value
     * and then refreshes the new row, so both rows redraw with the right icon.
     */
    var selectIndex: Int = -1
        set(value) {
            notifyItemChanged(field)
            field = value
            notifyItemChanged(value)
        }

    override fun convert(holder: BaseDataBindingHolder<AdapterCountryBinding>, item: RadioItemBean) {

        holder.dataBinding?.run {
            viewCountry.setLeftText(item.name)
            // The row is compared by layoutPosition, so the match goes by where the row currently
            // sits on screen.
            if (selectIndex == holder.layoutPosition) {
                viewCountry.setRightIconName("check_box_sel.png")
            }else{
                viewCountry.setRightIconName("check_box_nor.png")
            }
        }
    }
}
