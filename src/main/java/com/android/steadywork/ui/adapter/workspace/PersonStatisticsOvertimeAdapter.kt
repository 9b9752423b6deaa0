/*
 * Binds a list of String items to item_person_statistics_overtime rows through the older
 * BaseQuickAdapter API. With that API, the layout id passed to the constructor is inflated and
 * wrapped in a data-binding holder.
 */
package com.android.steadywork.ui.adapter.workspace

import com.android.steadywork.R
import com.android.steadywork.databinding.ItemPersonStatisticsOvertimeBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class PersonStatisticsOvertimeAdapter : BaseQuickAdapter<String, BaseDataBindingHolder<ItemPersonStatisticsOvertimeBinding>>(R.layout.item_person_statistics_overtime) {
    override fun convert(holder: BaseDataBindingHolder<ItemPersonStatisticsOvertimeBinding>, item: String) {
        val binding = holder.dataBinding
    }
}
