/*
 * Shows the user's own customer service seats. It reuses the session row layout but binds only the
 * avatar and name, so the layout's other views show whatever the layout itself gives them.
 */
package com.android.steadywork.ui.adapter.customerservice

import com.android.steadywork.R
import com.android.steadywork.data.model.bean.customerservice.MyCustomerServiceBean
import com.android.steadywork.databinding.ItemCustomerServiceSessionBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

/**
 * 我的客服（坐席）列表
 */
class MyCustomerServiceAdapter :
    BaseQuickAdapter<MyCustomerServiceBean, BaseDataBindingHolder<ItemCustomerServiceSessionBinding>>(
        R.layout.item_customer_service_session) {

    override fun convert(holder: BaseDataBindingHolder<ItemCustomerServiceSessionBinding>, item: MyCustomerServiceBean) {
        val binding = holder.dataBinding ?: return
        binding.ivAvatar.setImageHeaderUrl(item.displayAvatar())
        binding.tvTitle.text = item.displayName()
    }
}
