/*
 * Binds each CountryBean to an item_country_code_menu row that shows only its area code with a
 * plus sign, for example areaCode 86 as "+86"; the country name is not shown.
 */
package com.android.steadywork.ui.adapter.login

import android.annotation.SuppressLint
import android.widget.TextView
import com.android.steadywork.R
import com.android.steadywork.data.model.bean.CountryBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

@SuppressLint("SetTextI18n")
class CountryCodeMenuAdapter : BaseQuickAdapter<CountryBean, BaseViewHolder>(R.layout.item_country_code_menu) {

    override fun convert(holder: BaseViewHolder, item: CountryBean) {
        holder.getView<TextView>(R.id.tv_text).text = "+${item.areaCode}"
    }

}
