/*
 * Binds group entries to list rows showing the group avatar, a title that is highlighted against
 * the search key while searching, and a tenant tag when no tenant is selected. Section headers
 * come from each item's baseIndexTag, so every item must also be a BaseIndexBean for the casts in
 * getGroupName and isGroupHeader to hold. setIsAddHeader and setSelectTenantId only store values
 * that later calls read, and neither one redraws the list.
 */
package com.android.steadywork.ui.adapter.chat

import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.databinding.AdapterFileTransferAssistantListBinding
import com.android.steadywork.ui.adapter.friend.BaseAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.tencent.qcloud.tuicore.component.indexlib.indexbar.bean.BaseIndexBean
import me.hgj.jetpackmvvm.ext.util.matcherSearchText

class FileTransferAssistantListAdapter :
    BaseAdapter<SGroupInfoBean, AdapterFileTransferAssistantListBinding>(R.layout.adapter_file_transfer_assistant_list) {

    // 用于判断是否 添加header
    private var mIsAddHeader = false

    /**
     * 当前选中的租户ID
     */
    private var selectTenantId = 0

    /**
     * Empty data yields an empty name instead of indexing into the list.
     */
    override fun getGroupName(position: Int) = if (data.isNotEmpty()) {
        (data[position] as BaseIndexBean).baseIndexTag
    } else {
        ""
    }

    /**
     * With the header flag on, a blank tag never starts a section. Otherwise position 0 always
     * does, and a later position does only when its tag differs from the one before it; for
     * example, tags A, A, B give headers at 0 and 2.
     */
    override fun isGroupHeader(position: Int): Boolean {
        run {
            if (mIsAddHeader && getGroupName(position).trim().isEmpty()) {
                return false
            } else {
                if (position != 0) {
                    if (data.size > 1 && (data[position] as BaseIndexBean).baseIndexTag != (data[position - 1] as BaseIndexBean).baseIndexTag) {
                        return true
                    }
                    return false
                } else {
                    return true
                }
            }
        }
    }

    fun setIsAddHeader(isAdd: Boolean) {
        this.mIsAddHeader = isAdd
    }

    fun setSelectTenantId(tenantId:Int){
        this.selectTenantId = tenantId
    }

    override fun convert(
        holder: BaseDataBindingHolder<AdapterFileTransferAssistantListBinding>,
        item: SGroupInfoBean
    ) {
        val binding = holder.dataBinding
        if (binding != null) {

            binding.imgHeader.setGroupInfo(item)

            if (searchKey.isEmpty()) {
                // Group type 11 shows the file transfer assistant's name from appViewModel, or the
                // default string when that group is not loaded.
                if (item.groupType == 11) {
                    binding.titleWithTagView.text = appViewModel.personFileAssistantGroup?.groupName ?: context.getString(R.string.file_transfer_assistant)
                } else {
                    binding.titleWithTagView.text = item.groupName
                }
            } else {
                // 匹配关键词
                binding.titleWithTagView.text = matcherSearchText(
                    context.resources.getColor(R.color.color_EE3F3F),
                    item.groupName,
                    searchKey
                )
            }

            // Tags are drawn only when selectTenantId is 0; with a tenant selected, the tag view
            // is left untouched.
            if (selectTenantId == 0) {
                //显示租户标签
                SelectUserUtils.showTagView(
                    item.tenantId,
                    item.isExternalGroup,
                    binding.titleWithTagView,
                    null,
                    false
                )
            }
        }

    }
}
