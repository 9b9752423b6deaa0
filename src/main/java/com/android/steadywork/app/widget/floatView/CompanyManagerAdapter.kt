package com.android.steadywork.app.widget.floatView

import android.view.View
import com.android.steadywork.R
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.databinding.AdapterCompanyManagerBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

/**
 * The enterprises of the company picker: logo, name, a mark on the selected one (by tenant id)
 * and the count [countMap] holds for each tenant (none shown at 0).
 */
class CompanyManagerAdapter(
    private var selectTenantId: Int,
    private val countMap: Map<Int, Long>? = null,
) : BaseQuickAdapter<EnterpriseInfo, BaseDataBindingHolder<AdapterCompanyManagerBinding>>(R.layout.adapter_company_manager) {

    fun setSelectTenantId(tenantId: Int) {
        selectTenantId = tenantId
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseDataBindingHolder<AdapterCompanyManagerBinding>, item: EnterpriseInfo) {
        val binding = holder.dataBinding ?: return
        binding.tvName.text = item.name
        binding.imgIcon.setCompanyImageUrl(item.logoUrl, null)
        binding.imgSel.visibility = if (item.tenantId == selectTenantId) View.VISIBLE else View.GONE
        val count = countMap?.get(item.tenantId) ?: 0L
        binding.tvCount.visibility = if (count > 0) View.VISIBLE else View.GONE
        binding.tvCount.text = if (count > 99) "99+" else count.toString()
    }
}
