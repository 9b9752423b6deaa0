/*
 * Lists companies by name only for the bottom filter, with no counts or selection state.
 */
package com.android.steadywork.ui.adapter.calendar

import com.android.steadywork.R
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 *  底部公司筛选 adapter
 */
class CompanyFilterBottomAdapter : BaseQuickAdapter<EnterpriseInfo, BaseViewHolder>(R.layout.item_filter_company_bottom) {
    /**
     * Only the name is bound; the row layout supplies everything else.
     */
    override fun convert(holder: BaseViewHolder, item: EnterpriseInfo) {
        holder.setText(R.id.tv_company_name, item.name)
    }
}
