/*
 * Lists the enterprises to choose from after login. Each row shows the enterprise's showName and a
 * right arrow icon.
 */
package com.android.steadywork.ui.adapter.login

import com.android.steadywork.R
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.databinding.ItemCompanyBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 登录后选择企业
 */
class CompanyAdapter : BaseQuickAdapter<EnterpriseInfo, BaseViewHolder>(R.layout.item_company) {

    override fun convert(holder: BaseViewHolder, item: EnterpriseInfo) {
        val binding = ItemCompanyBinding.bind(holder.itemView)
        binding.tvContent.text = item.showName
        // The arrow image is set by name on every bind rather than coming from the layout.
        binding.rightIcon.setImageName("right_arrow.png")
    }
}
