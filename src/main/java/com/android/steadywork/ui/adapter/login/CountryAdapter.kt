/*
 * Binds each CountryBean to an item_country row, showing the name its getName returns for the
 * adapter's context and the area code with a plus sign, so an areaCode of 44 reads "+44".
 */
package com.android.steadywork.ui.adapter.login

import android.annotation.SuppressLint
import android.widget.TextView
import com.android.steadywork.R
import com.android.steadywork.data.model.bean.CountryBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

@SuppressLint("SetTextI18n")
class CountryAdapter : BaseQuickAdapter<CountryBean, BaseViewHolder>(R.layout.item_country) {

    override fun convert(holder: BaseViewHolder, item: CountryBean) {
        holder.getView<TextView>(R.id.tvName).text = item.getName(context)
        holder.getView<TextView>(R.id.tvArea).text = "+${item.areaCode}"
    }

}
