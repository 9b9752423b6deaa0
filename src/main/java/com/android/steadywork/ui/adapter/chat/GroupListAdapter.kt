/*
 * Binds each group row (avatar, name, optional tenant tag) and supplies the letter-index grouping
 * that the inherited BaseAdapter asks for through getGroupName and isGroupHeader. Both index
 * methods cast each SGroupInfoBean to BaseIndexBean and read baseIndexTag, so the data should be
 * sorted by that tag for each letter to get one header. setIsAddHeader and setSelectTenantId only
 * store flags, which take effect on the next bind.
 */
package com.android.steadywork.ui.adapter.chat

import android.view.View
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.databinding.AdapterGroupListBinding
import com.android.steadywork.ui.adapter.friend.BaseAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.tencent.qcloud.tuicore.component.indexlib.indexbar.bean.BaseIndexBean
import me.hgj.jetpackmvvm.ext.util.matcherSearchText

/**
 * @Describe 群组列表Adapter
 */
class GroupListAdapter :
    BaseAdapter<SGroupInfoBean, AdapterGroupListBinding>(R.layout.adapter_group_list) {
    /**
     * When true, a row whose index tag is blank is never treated as a group header.
     */
    private var mIsAddHeader = false
    private var selectTenantId = 0

    fun setIsAddHeader(mIsAddHeader: Boolean) {
        this.mIsAddHeader = mIsAddHeader
    }

    fun setSelectTenantId(selectTenantId: Int) {
        this.selectTenantId = selectTenantId
    }

    /**
     * Empty data yields an empty tag instead of indexing into the list.
     */
    override fun getGroupName(position: Int): String {
        return if (data.isNotEmpty()) {
            (data[position] as BaseIndexBean).baseIndexTag  // 转化为BaseIndexBean类型取索引
        } else {
            ""
        }
    }

    override fun isGroupHeader(position: Int): Boolean {
        if (mIsAddHeader) {
            // 当添加了头部时，头部字母索引为空，自动跳过
            if (getGroupName(position).trim().isEmpty()) {
                return false
            }
        }
        // Headers fall on position 0 and wherever the tag differs from the previous row; tags A,
        // A, B give true, false, true.
        if (position == 0) {
            return true
        }
        if (data.size > 1) {
            val cur = (data[position] as BaseIndexBean).baseIndexTag
            val pre = (data[position - 1] as BaseIndexBean).baseIndexTag
            return cur != pre
        }
        return false
    }

    override fun convert(
        holder: BaseDataBindingHolder<AdapterGroupListBinding>,
        item: SGroupInfoBean
    ) {
        val binding = holder.dataBinding
        binding?.let {
            binding.imgHeader.setGroupInfo(item)
            // Reset on every bind so a recycled row does not keep a tag; only the branch below can
            // show it again.
            binding.tagView.visibility = View.GONE
            if (searchKey.isEmpty()) {
                // 搜索关键字为空，不需要高亮标记
                if (item.groupType == 11) {
                    // Group type 11 takes its name from appViewModel's personal file assistant
                    // group, falling back to the file_transfer_assistant string when that group or
                    // its name is null.
                    binding.tvName.text = appViewModel.getPersonFileAssistantGroup()?.groupName
                        ?: context.getString(R.string.file_transfer_assistant)
                } else {
                    binding.tvName.text = item.groupName
                }
            } else {
                // 匹配关键字高亮标记
                val title = item.groupName
                binding.tvName.text = matcherSearchText(
                    context.resources.getColor(R.color.color_EE3F3F),
                    title,
                    searchKey
                )
            }
            if (selectTenantId == 0) { // 有选择企业id时不需要标签
                SelectUserUtils.showTagView(
                    item.tenantId,
                    item.isExternalGroup,
                    binding.tagView,
                    null, false)
            }
        }
    }
}
