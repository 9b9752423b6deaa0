/*
 * Lists the modules a chat can be transferred to, each with name, description and a radio image
 * drawn from the item's selected flag.
 */
package com.android.steadywork.ui.adapter.customerservice

import com.android.steadywork.R
import com.android.steadywork.data.model.bean.customerservice.CustomerServiceModuleBean
import com.android.steadywork.databinding.ItemServiceChatTransferModuleBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

/**
 * 转接会话：选择模块（单选）
 */
class ServiceChatTransferModuleAdapter :
    BaseQuickAdapter<CustomerServiceModuleBean, BaseDataBindingHolder<ItemServiceChatTransferModuleBinding>>(
        R.layout.item_service_chat_transfer_module) {

    override fun convert(holder: BaseDataBindingHolder<ItemServiceChatTransferModuleBinding>, item: CustomerServiceModuleBean) {
        val binding = holder.dataBinding ?: return
        binding.tvModuleName.text = item.displayName()
        binding.tvModuleDesc.text = item.displayDescription()
        // The adapter only draws the flag; keeping a single item selected and refreshing the rows
        // is left to the code that changes the flags.
        binding.ivRadio.setImageName(if (item.selected) "check_box_sel.png" else "check_box_nor.png")
    }
}
