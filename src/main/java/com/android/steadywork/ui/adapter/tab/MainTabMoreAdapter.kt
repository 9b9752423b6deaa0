/*
 * Lists the tab settings that the "More" popup shows, reusing MainTabAdapter's binding for icon,
 * name and unread dot. When built draggable, it also hooks MainTabAdapter's long-click drag start
 * onto each row, passing the longDragEnable flag.
 */
package com.android.steadywork.ui.adapter.tab

import com.android.steadywork.R
import com.android.steadywork.data.model.bean.tab.TabBarSettingBean
import com.android.steadywork.databinding.ItemMainTabMoreBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 主页 更多 里未显示在底部的 Tab
 */
class MainTabMoreAdapter(
    private val draggable: Boolean = false,
    private val longDragEnable: Boolean = false
) : BaseQuickAdapter<TabBarSettingBean, BaseViewHolder>(R.layout.item_main_tab_more) {

    override fun convert(holder: BaseViewHolder, item: TabBarSettingBean) {
        val binding = ItemMainTabMoreBinding.bind(holder.itemView)
        MainTabAdapter.bindTab(item, 0, binding.ivIcon, binding.tvName, binding.viewUnread)
        // Without draggable, rows get no drag listener at all, so longDragEnable then has no
        // effect.
        if (draggable) MainTabAdapter.startDragOnLongClick(holder.itemView, item, longDragEnable)
    }
}
