/*
 * Binds rows of a group list on top of ScheduleBaseAdapter. An item without an email shows its
 * group avatar and name, with the part of the name that matches the adapter's searchKey
 * highlighted in red while a search is active, plus a tag from SelectUserUtils. An item with an
 * email shows only an email icon and the formatted address.
 */
package com.android.steadywork.ui.adapter.schedule

import android.view.View
import com.android.steadywork.R
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.databinding.AdapterSelectGroupListBinding
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import me.hgj.jetpackmvvm.ext.util.matcherSearchText

/**
 * Description: Group列表 适配器
 */
class ScheduleSelectGroupListAdapter : ScheduleBaseAdapter<SGroupInfoBean, AdapterSelectGroupListBinding>(R.layout.adapter_select_group_list) {

    override fun convert(
        holder: BaseDataBindingHolder<AdapterSelectGroupListBinding>,
        item: SGroupInfoBean
    ) {
        val binding = holder.dataBinding
        if (binding != null) {
            if (item.email.isEmpty()) {
                binding.imgHeader.visibility = View.VISIBLE
                binding.imgEmail.visibility = View.GONE
                binding.imgHeader.setGroupInfo(item)
                // The tag is hidden first so that a recycled holder starts clean; showTagView
                // below decides whether it reappears, and it gets no external view.
                binding.tagView.visibility = View.GONE
                if (searchKey.isEmpty()) {
                    binding.tvName.text = item.groupName
                } else {
                    binding.tvName.text = matcherSearchText(context.resources.getColor(R.color.color_EE3F3F), item.groupName, searchKey)
                }
                SelectUserUtils.showTagView(item.tenantId, item.isExternalGroup, binding.tagView, null, false)
            } else {
                // Email rows swap the avatar for the email icon and never show a tag.
                binding.imgHeader.visibility = View.GONE
                binding.imgEmail.visibility = View.VISIBLE
                binding.tagView.visibility = View.GONE
                binding.tvName.text = context.getString(R.string.add_email_address, item.email)
            }
        }
    }
}
