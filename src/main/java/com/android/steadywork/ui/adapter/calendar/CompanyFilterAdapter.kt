/*
 * Lists companies by name, each with a red dot for its pending count. setTodoCount supplies the
 * counts as a separate list and rebinds every row, and convert matches each company to its count
 * by tenantId.
 */
package com.android.steadywork.ui.adapter.calendar

import android.view.View
import com.android.steadywork.R
import com.android.steadywork.app.widget.viewpager.RedCircleDotView
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.data.model.bean.calendar.TenantCount
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 *  公司筛选列表 adapter
 */
class CompanyFilterAdapter : BaseQuickAdapter<EnterpriseInfo, BaseViewHolder>(R.layout.item_filter_company) {

    /**
     * Null until setTodoCount is called; while it is null, every row hides its dot.
     */
    private var mTenantCountList: List<TenantCount>? = null

    fun setTodoCount(mTenantCountList: List<TenantCount>?) {
        this.mTenantCountList = mTenantCountList
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: EnterpriseInfo) {
        holder.setText(R.id.tv_company_name, item.name)
        // 待办角标
        holder.getView<RedCircleDotView>(R.id.countDot).also { dot ->
            // 找到与当前 item 匹配的计数
            val count = mTenantCountList?.firstOrNull { it.tenantId == item.tenantId }?.count ?: 0
            // If tenantIds repeat, the first match wins. A missing list, no match, or a count of 0
            // or less all hide the dot.
            when {
                count > 0 -> {
                    dot.setText(count.toString())
                    dot.visibility = View.VISIBLE
                }
                else -> {
                    // 不存在或者 count = 0，隐藏
                    dot.visibility = View.GONE
                }
            }
        }
    }
}
