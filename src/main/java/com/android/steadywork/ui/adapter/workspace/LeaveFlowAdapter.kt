/*
 * Binds each leave-flow entry to an item_leave_flow row, showing the icon named by imageName and
 * the entry's name as text. BaseQuickAdapter calls convert each time a row is bound.
 */
package com.android.steadywork.ui.adapter.workspace

import android.annotation.SuppressLint
import com.android.steadywork.R
import com.android.steadywork.data.model.bean.resp.GetLeaveFlowBean
import com.android.steadywork.databinding.ItemLeaveFlowBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

/**
 * 请假流程适配器
 */
class LeaveFlowAdapter : BaseQuickAdapter<GetLeaveFlowBean, BaseDataBindingHolder<ItemLeaveFlowBinding>>(R.layout.item_leave_flow) {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseDataBindingHolder<ItemLeaveFlowBinding>, item: GetLeaveFlowBean) {
        // Nothing is set when the holder has no data binding.
        holder.dataBinding?.let { binding ->
            binding.ivItem.setImageName(item.imageName)
            binding.tvItem.text = item.name
        }
    }
}
