/*
 * Draws the main bottom tabs. The drawing lives in companion functions, so other tab views can
 * paint the same way. bindTab colours icon and name by whether the tab's menu id equals
 * selectedMenuId, and shows the unread badge from the shared unreadCountMap. Setting
 * selectedMenuId or calling bindRedDot redraws every row.
 */
package com.android.steadywork.ui.adapter.tab

import android.content.ClipData
import android.view.View
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.data.model.bean.tab.TabBarSettingBean
import com.android.steadywork.data.model.enums.TabBarType
import com.android.steadywork.databinding.ItemMainTabBinding
import com.android.steadywork.ui.fragment.me.MainTabMoreEditFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.im.imsdk.gson.GsonUtil

/**
 * 主页底部 Tab
 * With draggable and longDragEnable a long press starts a system drag that carries the tab as
 * JSON in the clip label, which MainTabMoreEditFragment receives.
 */
class MainTabAdapter(
    private val draggable: Boolean = false,
    private val longDragEnable: Boolean = false
) : BaseQuickAdapter<TabBarSettingBean, BaseViewHolder>(R.layout.item_main_tab) {

    /**
     * The setter redraws every row so both the old and the new selected tab update. The JvmName
     * keeps the generated setter from clashing with setSelectedMenuId on the JVM.
     */
    var selectedMenuId: Int = 0
        @JvmName("updateSelectedMenuId")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun setSelectedMenuId(menuId: Int) {
        selectedMenuId = menuId
    }

    /**
     * 更新 Tab 红点
     */
    fun bindRedDot(menuId: Int, count: Int) {
        // The count goes into the static map, so it stays for later binds of any adapter instance
        // until it is overwritten.
        unreadCountMap[menuId] = count
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: TabBarSettingBean) {
        val binding = ItemMainTabBinding.bind(holder.itemView)
        bindTab(item, selectedMenuId, binding.ivIcon, binding.tvName, binding.viewUnread)
        // The listener is set or cleared on every bind, because a recycled view may still carry
        // one from another tab.
        if (draggable) startDragOnLongClick(holder.itemView, item, longDragEnable)
    }

    companion object {
        /**
         * Unread count per menu id, shared by the main row and the more grid.
         */
        val unreadCountMap = HashMap<Int, Int>()

        fun bindTab(
            item: TabBarSettingBean,
            selectedMenuId: Int,
            icon: com.yz.fastimage.FastImageView,
            name: android.widget.TextView,
            unread: android.widget.TextView
        ) {
            val theme = ThemeManager.instance.getCurrentTheme()
            val selected = item.getMenuId() == selectedMenuId
            val color = if (selected) theme.themeColor else theme.textSecondaryColor
            icon.setImageName(item.getMenuIcon())
            icon.setTintColor(color)
            name.text = item.getName(name.context)
            name.setTextColor(color)
            // Missing menu ids count as 0. For example, 150 shows "99+", 7 shows "7", and 0 hides
            // the badge.
            val count = unreadCountMap[item.getMenuId()] ?: 0
            unread.visibility = if (count > 0) View.VISIBLE else View.GONE
            unread.text = if (count > 99) "99+" else count.toString()
        }

        fun startDragOnLongClick(view: View, item: TabBarSettingBean, longDragEnable: Boolean) {
            // "Mine" stays at the end of the main row and is never dragged.
            if (!longDragEnable || item.applicationType == TabBarType.Mine.type) {
                view.setOnLongClickListener(null)
                return
            }
            view.setOnLongClickListener {
                // The bean is also stored in MainTabMoreEditFragment.dragTabBarSettingBean and
                // passed as the drag's local state, so a drop inside the app can read it without
                // parsing. The clip text is the application type.
                MainTabMoreEditFragment.dragTabBarSettingBean = item
                val data = ClipData.newPlainText(GsonUtil.toJsonString(item), item.applicationType.toString())
                // Flags 0 keeps the drag within this app. The listener returns startDragAndDrop's
                // result, which is true when the drag started and then consumes the long press.
                it.startDragAndDrop(data, View.DragShadowBuilder(it), item, 0)
            }
        }
    }
}
