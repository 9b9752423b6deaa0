/*
 * Binds a grid of subscription account members in which the data list's last two entries stand for
 * the add and remove buttons rather than members.
 */
package com.android.steadywork.ui.adapter.subscription

import android.view.View
import com.android.steadywork.R
import com.android.steadywork.data.model.bean.group.SGroupUserInfoBean
import com.android.steadywork.databinding.AdapterSubscriptionUserBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

/**
 * 订阅号成员网格：成员之后的最后两格是添加和移除按钮
 */
class SubscriptionUserAdapter :
    BaseQuickAdapter<SGroupUserInfoBean, BaseDataBindingHolder<AdapterSubscriptionUserBinding>>(R.layout.adapter_subscription_user) {

    override fun convert(holder: BaseDataBindingHolder<AdapterSubscriptionUserBinding>, item: SGroupUserInfoBean) {
        val binding = holder.dataBinding ?: return
        // Position decides the cell. With 5 items, index 4 is remove, index 3 is add, and indices
        // 0 to 2 show members.
        val position = holder.absoluteAdapterPosition
        val button = when (position) {
            data.size - 1 -> "message_group_more_del.png"
            data.size - 2 -> "message_group_more_add.png"
            else -> null
        }
        // Header and button image are swapped on every bind, since a recycled cell may have shown
        // the other kind.
        binding.imgHeader.visibility = if (button == null) View.VISIBLE else View.GONE
        binding.imgBtn.visibility = if (button == null) View.GONE else View.VISIBLE
        if (button != null) {
            binding.imgBtn.setImageName(button)
            binding.tvName.setText(if (position == data.size - 1) R.string.layout_remove else R.string.layout_add)
            binding.iconCreator.visibility = View.GONE
        } else {
            binding.imgHeader.setImageHeaderUrl(item.avatar)
            // An empty alias falls back to the nickname.
            binding.tvName.text = item.userAlias.ifEmpty { item.nickName }
            // memberType 1 is the creator.
            binding.iconCreator.visibility = if (item.memberType == 1) View.VISIBLE else View.GONE
        }
    }
}
