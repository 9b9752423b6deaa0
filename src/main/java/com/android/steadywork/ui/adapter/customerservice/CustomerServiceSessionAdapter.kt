/*
 * Binds each consultation session row of the customer service workbench with avatar, name, uid,
 * status image and unread badge.
 */
package com.android.steadywork.ui.adapter.customerservice

import androidx.core.view.isVisible
import com.android.steadywork.R
import com.android.steadywork.data.model.bean.customerservice.CustomerServiceConsultUserBean
import com.android.steadywork.databinding.ItemCustomerServiceSessionBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

/**
 * 客服工作台：咨询会话
 */
class CustomerServiceSessionAdapter :
    BaseQuickAdapter<CustomerServiceConsultUserBean, BaseDataBindingHolder<ItemCustomerServiceSessionBinding>>(
        R.layout.item_customer_service_session) {

    override fun convert(holder: BaseDataBindingHolder<ItemCustomerServiceSessionBinding>, item: CustomerServiceConsultUserBean) {
        // A holder without a binding is left unbound.
        val binding = holder.dataBinding ?: return
        binding.ivAvatar.setImageHeaderUrl(item.displayAvatar())
        binding.tvTitle.text = item.displayName()
        binding.tvUid.text = item.uid
        binding.ivCustomerServiceStatus.setImageName(item.statusImageName)
        // A missing conversationInfo counts as zero unread, which hides the badge.
        val unread = item.conversationInfo?.unRead ?: 0L
        binding.conversationUnread.isVisible = unread > 0
        // The unread count is a Long. Capping it at Int.MAX_VALUE before conversion keeps a huge
        // count from wrapping to a negative Int.
        binding.conversationUnread.setUnreadCount(unread.coerceAtMost(Int.MAX_VALUE.toLong()).toInt())
    }
}
