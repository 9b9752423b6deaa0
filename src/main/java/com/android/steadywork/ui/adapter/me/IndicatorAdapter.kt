/*
 * Draws one indicator cursor per Int item and marks only the cursor at selectIndex as selected;
 * convert never reads the item values, so only the list size matters.
 */
package com.android.steadywork.ui.adapter.me

import com.android.steadywork.R
import com.android.steadywork.databinding.AdapterIndicatorBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class IndicatorAdapter :
    BaseQuickAdapter<Int, BaseDataBindingHolder<AdapterIndicatorBinding>>(R.layout.adapter_indicator) {

    private var selectIndex = 0

    /**
     * Rebinds the old position before the change and the new one after it; moving from 0 to 2
     * redraws item 0 as unselected and item 2 as selected.
     */
    fun setSelectIndex(index: Int) {
        notifyItemChanged(selectIndex)
        selectIndex = index
        notifyItemChanged(selectIndex)
    }

    override fun convert(
        holder: BaseDataBindingHolder<AdapterIndicatorBinding>,
        item: Int
    ) {

        holder.dataBinding?.run {
            cursor.isSelected = selectIndex == holder.adapterPosition
        }
    }
}
