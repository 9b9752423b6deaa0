/*
 * Shows the picked users as avatar-only items: convert loads each bean's avatar into imgHeader and
 * sets nothing else, so the content and order come entirely from the list the caller supplies.
 */
package com.android.steadywork.ui.adapter.voice

import android.annotation.SuppressLint
import com.android.steadywork.R
import com.android.steadywork.data.model.bean.group.SGroupUserInfoBean
import com.android.steadywork.databinding.AdapterGroupSelectedUserBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

/**
 * Description: 已选用户适配器
 */
class GroupSelectedUserAdapter :
    BaseQuickAdapter<SGroupUserInfoBean, BaseDataBindingHolder<AdapterGroupSelectedUserBinding>>(R.layout.adapter_group_selected_user) {

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BaseDataBindingHolder<AdapterGroupSelectedUserBinding>,
        item: SGroupUserInfoBean
    ) {
        holder.dataBinding?.apply {
            imgHeader.setImageHeaderUrl(item.avatar)
        }
    }
}
