/*
 * Shows a full-screen popup with two four-column grids: tabs hidden from the bottom bar on top and
 * displayed tabs in a single row below. Both grids come from cached tab settings: any tab whose
 * feature switch is off is dropped, each remaining tab is sorted into one grid by its display
 * flag, and a Mine entry is appended to the displayed row. Tapping an item hands its bean to the
 * caller's callback and closes the popup. While the popup is alive, two forever-observers rebuild
 * the lists or redraw the upper grid, and both are removed when the popup is dismissed.
 */
package com.android.steadywork.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.NavigationBarUtils
import com.android.steadywork.data.model.bean.tab.TabBarSettingBean
import com.android.steadywork.data.model.enums.TabBarType
import com.android.steadywork.databinding.PopupMainTabMoreBinding
import com.android.steadywork.ui.adapter.tab.MainTabAdapter
import com.android.steadywork.ui.adapter.tab.MainTabMoreAdapter

/**
 * 主页底部 更多 弹窗菜单
 */
class MainTabMorePopup(
    private val context: Context,
    private val anchor: View,
    private val onItemClick: (tabBar: TabBarSettingBean) -> Unit
) {
    /**
     * Property initializers run before init, so the inflated view is ready when init looks up its
     * children.
     */
    private val popupView: View = PopupMainTabMoreBinding.inflate(LayoutInflater.from(context)).root
    val popupWindow: PopupWindow
    private val mainTabMoreAdapter = MainTabMoreAdapter()
    private val mainTabAdapter = MainTabAdapter()
    /**
     * Assigned in init before setData runs, because setData changes its span count.
     */
    private var mainTabLayoutManager: GridLayoutManager

    /**
     * Both observers are kept in fields so the same instances can be removed on dismiss;
     * observeForever has no lifecycle to remove them.
     */
    private var tabBarSettingChangedObserver:Observer<Boolean>? = null
    private var tabBarUnreadCountChangedObserver:Observer<Boolean>? = null

    init {
        // More
        popupView.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = GridLayoutManager(context, 4)
            adapter = mainTabMoreAdapter
        }
        // Main
        popupView.findViewById<RecyclerView>(R.id.recyclerView2).apply {
            mainTabLayoutManager = GridLayoutManager(context, 4)
            layoutManager = mainTabLayoutManager
            adapter = mainTabAdapter
        }

        // Must come after mainTabLayoutManager is set just above, or setData would touch an
        // unassigned layout manager.
        setData()
        mainTabMoreAdapter.setOnItemClickListener { _, _, position ->
            onItemClick(mainTabMoreAdapter.getItem(position))
            dismiss()
        }
        mainTabAdapter.setOnItemClickListener { _, _, position ->
            onItemClick(mainTabAdapter.getItem(position))
            dismiss()
        }
        // Cancel
        popupView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        // Edit
        popupView.findViewById<TextView>(R.id.tv_edit).setOnClickListener {
        }
        // Space
        popupView.findViewById<View>(R.id.view_space_top).setOnClickListener {
            dismiss()
        }

        // MATCH_PARENT in both directions covers the screen, so taps above the grids land on
        // view_space_top and close the popup.
        popupWindow = PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true)
        popupWindow.apply {
            isClippingEnabled = false
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            elevation = 10f
            // Outside touches do not close the popup; it closes only through cancel, the top space
            // or an item tap.
            isOutsideTouchable = false
            isFocusable = false
        }

        tabBarSettingChangedObserver = Observer<Boolean> {
            setData()
        }
        this@MainTabMorePopup.tabBarSettingChangedObserver?.let {
            eventViewModel.tabBarSettingChanged.observeForever(it)
        }

        // Only the upper grid is redrawn; the lower row keeps its current items.
        tabBarUnreadCountChangedObserver = Observer<Boolean> { changed ->
            mainTabMoreAdapter.notifyDataSetChanged()
        }
        this@MainTabMorePopup.tabBarUnreadCountChangedObserver?.let {
            eventViewModel.tabBaUnreadCountChanged.observeForever(it)
        }

        // 弹窗消失时移除观察者
        popupWindow.setOnDismissListener {
            tabBarSettingChangedObserver?.let {
                eventViewModel.tabBarSettingChanged.removeObserver(it)
            }
            tabBarUnreadCountChangedObserver?.let {
                eventViewModel.tabBaUnreadCountChanged.removeObserver(it)
            }
        }
    }

    private fun setData(){
        // If the cache returns null, nothing changes and both grids keep their previous items.
        CacheUtil.getTabBarSettings()?.let { tabBarSettings ->
            val moreList = mutableListOf<TabBarSettingBean>()
            val mainList = mutableListOf<TabBarSettingBean>()
            tabBarSettings.forEach { item ->

                // 对应开关关闭的模块不显示
                if (appViewModel.showMainTableCalendar.value == false && item.applicationType == TabBarType.Schedule.type) return@forEach
                if (appViewModel.showMainTableEmail.value == false && item.applicationType == TabBarType.Email.type) return@forEach
                if (appViewModel.showMainTableCloud.value == false && item.applicationType == TabBarType.CloudDrive.type) return@forEach
                if (appViewModel.showMainTableMeeting.value == false && item.applicationType == TabBarType.Meeting.type) return@forEach

                if (item.isDisplay.not()){
                    moreList.add(item)
                }else{
                    mainList.add(item)
                }
            }
            moreList.sortBy { it.sort }
            mainTabMoreAdapter.setNewInstance(moreList.toMutableList())

            mainList.sortBy { it.sort }
            // 在显示列表最后追加一项
            mainList.add(TabBarSettingBean(applicationType = TabBarType.Mine.type, sort = 999, isDisplay = true))
            // The column count matches the item count, so the row fits on one line; four displayed
            // tabs plus Mine gives five columns. The appended item keeps the count at least one.
            mainTabLayoutManager.spanCount = mainList.size
            mainTabAdapter.setNewInstance(mainList.toMutableList())
            mainTabAdapter.setSelectedMenuId(R.id.menu_more)
        }
    }

    fun dismiss() {
        popupWindow.dismiss()
    }

    fun show() {
        // With bottom gravity the y offset is measured from the bottom edge, so the content sits
        // just above the navigation bar.
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, NavigationBarUtils.getNavigationBarHeight(anchor.context))
    }
}
