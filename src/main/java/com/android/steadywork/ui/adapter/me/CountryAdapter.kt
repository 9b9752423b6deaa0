/*
 * Lists CountryBean rows and marks one of them with a right-hand icon. selectIndex holds the
 * marked adapter position, and assigning it redraws only the rows involved.
 */
package com.android.steadywork.ui.adapter.me

import android.view.View
import com.android.steadywork.R
import com.android.steadywork.data.model.bean.CountryBean
import com.android.steadywork.databinding.AdapterCountryBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class CountryAdapter : BaseQuickAdapter<CountryBean, BaseDataBindingHolder<AdapterCountryBinding>>(R.layout.adapter_country) {

    /**
     * -1 means no row is marked.
     */
    var selectIndex : Int = -1

    set(index) {
        // The old row is redrawn before the field changes and the new row after it. For example,
        // moving from 1 to 3 clears the icon on row 1 and shows it on row 3.
        notifyItemChanged(field)
        field = index
        notifyItemChanged(field)
    }

    override fun convert(holder: BaseDataBindingHolder<AdapterCountryBinding>, item: CountryBean) {
        holder.dataBinding?.apply {
            viewCountry.setLeftText(item.getName(context))
            if (selectIndex == holder.adapterPosition) {
                viewCountry.isShowRightIcon(View.VISIBLE)
            } else {
                viewCountry.isShowRightIcon(View.GONE)
            }
        }
    }
}
