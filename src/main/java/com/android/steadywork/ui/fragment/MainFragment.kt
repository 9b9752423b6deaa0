/*
 * Builds the enterprise home's bottom tab row and its view pager from the cached tab-bar settings
 * and the module switches in appViewModel, then keeps the two in step. initBottomTab derives both
 * the bottom row and the page order. Every route that changes tabs (a setting change, a switch
 * change, the host's tab-bar answer) calls it again. selectTab is the one place that moves the
 * pager, records currentMenuId in the view model and sets the highlighted tab. The companion flags
 * are read and cleared by the next initBottomTab, so each reaches one main page only.
 */
package com.android.steadywork.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.initMain
import com.android.steadywork.app.ext.refreshAfterWindowMetricsChange
import com.android.steadywork.app.util.ActivityEmbeddingSplitUtil
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.data.model.bean.tab.TabBarSettingBean
import com.android.steadywork.data.model.enums.TabBarType
import com.android.steadywork.databinding.FragmentMainBinding
import com.android.steadywork.ui.adapter.tab.MainTabAdapter
import com.android.steadywork.ui.dialog.MainTabMorePopup
import com.android.steadywork.viewmodel.request.RequestTabBarViewModel
import com.android.steadywork.viewmodel.state.MainViewModel
import me.hgj.jetpackmvvm.ext.parseState

/**
 * 企业用户首页：底部 Tab 与各 Tab 页面
 * The bottom row holds the shown tabs, "More" when some are hidden, and "Mine" last. Every tab
 * that its switch allows has a page, so a tab picked in the "More" popup opens too.
 */
class MainFragment : BaseFragment<MainViewModel, FragmentMainBinding>() {

    companion object {
        /**
         * Set before the activity is recreated; the next main page selects its first tab.
         */
        @JvmStatic
        var pendingSelectFirstTab = false

        /**
         * Zero means no requested position, because initBottomTab acts only on values above zero
         * and resets this to 0 after each use.
         */
        private var defaultSelectedPosition = 0

        /**
         * The position in the bottom row that the next main page selects.
         */
        @JvmStatic
        fun setDefaultSelectedPosition(position: Int) {
            defaultSelectedPosition = position
        }

        /**
         * Marks the added "More" tab by its applicationType; initBottomTab gives it sort 998 so it
         * sits just before Mine.
         */
        private const val MORE_TYPE = -1
    }

    override fun shouldApplyThemeContentBgToRoot() = false

    /**
     * Its span count is set to the number of bottom tabs on each rebuild, so the whole row fits on
     * one line.
     */
    private lateinit var gridLayoutManager: GridLayoutManager

    private val mainTabAdapter: MainTabAdapter = MainTabAdapter()

    private val requestTabBarViewModel by viewModels<RequestTabBarViewModel>()

    /**
     * Maps each tab's menu id to its page index in the view pager; initBottomTab replaces the
     * contents and selectTab reads them.
     */
    private val viewPagerMenuIdWithPositionMap = hashMapOf<Int, Int>()

    override fun initView(savedInstanceState: Bundle?) {
        gridLayoutManager = GridLayoutManager(requireContext(), 4)
        mDatabind.mainBottom.layoutManager = gridLayoutManager
        mDatabind.mainBottom.adapter = mainTabAdapter
        mainTabAdapter.setOnItemClickListener { _, _, position ->
            val tab = mainTabAdapter.getItem(position)
            if (tab.applicationType == MORE_TYPE) {
                // A tab picked in the popup goes through selectTab, just as a bottom tab does.
                MainTabMorePopup(requireContext(), mDatabind.mainBottom) { selectTab(it.getMenuId()) }.show()
            } else {
                selectTab(tab.getMenuId())
            }
        }
        // Draws the default or cached tabs at once, before the host's tab-bar answer arrives.
        initBottomTab()
    }

    /**
     * The tab bar is asked for once its observer is in place: the observer takes only answers that
     * come after it, and a quick answer could come before it.
     */
    override fun initData() {
        requestTabBarViewModel.getTabBar()
    }

    override fun createObserver() {
        super.createObserver()
        ThemeManager.instance.themeLiveData.observe(viewLifecycleOwner) {
            mainTabAdapter.notifyDataSetChanged()
        }
        // The IM engine's unread total is the Message tab's badge.
        appViewModel.getUnreadStatus.observe(viewLifecycleOwner) { eventViewModel.totalUnreadCount.value = it }
        eventViewModel.totalUnreadCount.observe(viewLifecycleOwner) { count ->
            mainTabAdapter.bindRedDot(R.id.menu_message, count ?: 0)
            eventViewModel.tabBaUnreadCountChanged.value = true
        }
        appViewModel.corpInviteCount.observe(viewLifecycleOwner) { count ->
            mainTabAdapter.bindRedDot(R.id.menu_mine, count ?: 0)
        }
        eventViewModel.tabBarSettingChanged.observe(viewLifecycleOwner) {
            initBottomTab()
        }
        // Each module switch rebuilds the tabs. The isInitialized check skips the rebuild while
        // gridLayoutManager is not yet set, because initBottomTab sets its span count.
        listOf(
            appViewModel.showMainTableCalendar,
            appViewModel.showMainTableEmail,
            appViewModel.showMainTableCloud,
            appViewModel.showMainTableMeeting
        ).forEach { switch ->
            switch.observe(viewLifecycleOwner) { if (::gridLayoutManager.isInitialized) initBottomTab() }
        }
        requestTabBarViewModel.getTabBarResult.observe(viewLifecycleOwner) { resultState ->
            parseState(resultState, { list ->
                if (list.isNotEmpty()) {
                    // An empty answer is ignored, so the cached or default tabs stay.
                    CacheUtil.setTabBarSettings(list.toMutableList())
                    initBottomTab()
                }
            })
        }
    }

    /**
     * 按 Tab 设置与各模块开关生成底部 Tab 与页面
     */
    private fun initBottomTab() {
        // An unsaved setting reads as an empty list: the default tabs stand until the host's answer.
        val settings = CacheUtil.getTabBarSettings()?.takeIf { it.isNotEmpty() } ?: mutableListOf(
            TabBarSettingBean(TabBarType.Message.type, 1, true),
            TabBarSettingBean(TabBarType.Schedule.type, 2, true),
            TabBarSettingBean(TabBarType.WorkTable.type, 3, true)
        )
        // Mine is dropped here and added back last. A tab whose module switch is explicitly false
        // is dropped, while a null switch keeps it. For example, with showMainTableEmail false the
        // Email tab gets neither a bottom slot nor a page.
        val allowed = settings.filter {
            it.applicationType != TabBarType.Mine.type &&
                !(appViewModel.showMainTableCalendar.value == false && it.applicationType == TabBarType.Schedule.type) &&
                !(appViewModel.showMainTableEmail.value == false && it.applicationType == TabBarType.Email.type) &&
                !(appViewModel.showMainTableCloud.value == false && it.applicationType == TabBarType.CloudDrive.type) &&
                !(appViewModel.showMainTableMeeting.value == false && it.applicationType == TabBarType.Meeting.type)
        }.sortedBy { it.sort }
        val mine = TabBarSettingBean(TabBarType.Mine.type, 999, true)
        // For example, allowed Message(1, shown), Schedule(2, hidden) and WorkTable(3, shown) give
        // the row Message, WorkTable, More, Mine.
        val tabList = allowed.filter { it.isDisplay }.toMutableList()
        if (allowed.any { !it.isDisplay }) {
            tabList.add(TabBarSettingBean(MORE_TYPE, 998, true))
        }
        tabList.add(mine)

        // Shown tabs come first and hidden ones after, keeping sort order within each group, then
        // Mine. For the example above the pages are Message 0, WorkTable 1, Schedule 2, Mine 3.
        val pages = allowed.sortedBy { !it.isDisplay } + mine
        val newMap = hashMapOf<Int, Int>()
        pages.forEachIndexed { index, tab -> newMap[tab.getMenuId()] = index }
        // The pager is set up again only when the page layout changed or was never set, so a
        // rebuild with the same tabs keeps the existing pages.
        if (newMap != viewPagerMenuIdWithPositionMap || mDatabind.mainViewpager.adapter == null) {
            viewPagerMenuIdWithPositionMap.clear()
            viewPagerMenuIdWithPositionMap.putAll(newMap)
            mDatabind.mainViewpager.initMain(this, viewPagerMenuIdWithPositionMap)
        }

        gridLayoutManager.spanCount = tabList.size
        mainTabAdapter.setNewInstance(tabList)
        val current = mViewModel.currentMenuId
        val menuId = when {
            pendingSelectFirstTab -> tabList[0].getMenuId()
            // A requested position past the end falls back to the last tab, so 6 with five tabs
            // picks index 4.
            defaultSelectedPosition > 0 -> tabList[defaultSelectedPosition.coerceAtMost(tabList.size - 1)].getMenuId()
            // Otherwise the current tab stays if it still has a page, including a tab reachable
            // only through More.
            viewPagerMenuIdWithPositionMap.containsKey(current) -> current
            else -> tabList[0].getMenuId()
        }
        pendingSelectFirstTab = false
        defaultSelectedPosition = 0
        // If the choice lands on More, which has no page, the first tab is selected instead.
        selectTab(if (menuId == R.id.menu_more) tabList[0].getMenuId() else menuId)
    }

    private fun selectTab(menuId: Int) {
        // 切换 Tab 时，将右侧栏重置为占位页
        if (mViewModel.currentMenuId != menuId) {
            activity?.let { ActivityEmbeddingSplitUtil.showEmbeddingPlaceholderPane(it) }
        }
        mViewModel.currentMenuId = menuId
        // A menu id with no page lands on page 0.
        mDatabind.mainViewpager.setCurrentItem(viewPagerMenuIdWithPositionMap[menuId] ?: 0, false)
        // A tab from the "More" popup keeps "More" highlighted in the bottom row.
        val inBottom = mainTabAdapter.data.any { it.getMenuId() == menuId }
        mainTabAdapter.selectedMenuId = if (inBottom) menuId else R.id.menu_more
    }

    /**
     * 关闭邮件 Tab，回到第一个 Tab
     */
    fun closeEmailTab() {
        if (mainTabAdapter.data.isEmpty()) return
        selectTab(mainTabAdapter.getItem(0).getMenuId())
    }

    /**
     * 邮件二级页面显示时隐藏底部 Tab
     */
    fun setEmailSecondaryPageVisible(visible: Boolean) {
        // Callers may reach this before the view exists or after it is gone; mDatabind is then
        // left untouched.
        if (view == null) return
        val tabVisibility = if (visible) View.GONE else View.VISIBLE
        mDatabind.blurView.visibility = tabVisibility
        mDatabind.mainBottom.visibility = tabVisibility
        mDatabind.viewBottomBg.visibility = tabVisibility
    }

    fun setEmailWhiteNavigationBarBackgroundVisible(visible: Boolean) {
        if (view == null) return
        mDatabind.emailNavigationBarBackground.setBackgroundColor(Color.WHITE)
        mDatabind.emailNavigationBarBackground.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 窗口尺寸变化后手动刷新主布局
     */
    fun refreshMainLayoutAfterWindowChange() {
        if (!isAdded || view == null) return
        mDatabind.mainViewpager.refreshAfterWindowMetricsChange()
        mDatabind.bgLayout.requestLayout()
    }
}
