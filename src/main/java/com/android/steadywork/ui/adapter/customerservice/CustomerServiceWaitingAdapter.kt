/*
 * Binds each customer waiting to be taken with avatar, name, uid, a preview of the message, and
 * the start date shown as the text it arrives in.
 */
package com.android.steadywork.ui.adapter.customerservice

import com.android.steadywork.R
import com.android.steadywork.data.model.bean.customerservice.CustomerServiceWaitAssignUserBean
import com.android.steadywork.databinding.ItemCustomerServiceWaitingBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

/**
 * 客服工作台：待接单
 */
class CustomerServiceWaitingAdapter :
    BaseQuickAdapter<CustomerServiceWaitAssignUserBean, BaseDataBindingHolder<ItemCustomerServiceWaitingBinding>>(
        R.layout.item_customer_service_waiting) {

    override fun convert(holder: BaseDataBindingHolder<ItemCustomerServiceWaitingBinding>, item: CustomerServiceWaitAssignUserBean) {
        val binding = holder.dataBinding ?: return
        binding.ivAvatar.setImageHeaderUrl(item.displayAvatar())
        binding.tvName.text = item.displayName()
        binding.tvUid.text = item.uid
        // A null message or start date becomes empty text, so a recycled row does not keep the
        // previous user's values.
        binding.tvPreview.text = item.message.orEmpty()
        binding.tvWaitTime.text = item.startDate.orEmpty()
    }
}
