/*
 * Shows three to-do pages (unfinished, completed, created by me) in a ViewPager2 with swiping
 * turned off, switched by three custom text tabs whose colors follow the theme. initView reads the
 * embedding flag and calls initTabLayout, which builds the adapter, links the TabLayout, wires tab
 * clicks and applies the first styling. selectTab stores selectedTabIndex before moving the pager
 * and restyling, because applyTabStyles reads that field. The theme observer restyles all three
 * tabs whenever the view model's color changes.
 */
package com.android.steadywork.ui.fragment.calendar

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.util.shapeSolid
import com.android.steadywork.databinding.FragmentTodoHomeListBinding
import com.android.steadywork.ui.adapter.calendar.TodoHomePagerAdapter
import com.android.steadywork.viewmodel.state.TodoViewModel
import com.base.baselib.theme.ThemeColor
import com.google.android.material.tabs.TabLayoutMediator

/**
 * com.android.steadywork.ui.fragment.calendar
 * Todo HOME 首页
 */
class TodoHomeListFragment : BaseFragment<TodoViewModel, FragmentTodoHomeListBinding>() {

    inner class ProxyClick {

    }

    /**
     * Index of the highlighted tab, kept in 0..2; it survives calls made before the view exists.
     */
    private var selectedTabIndex = 0

    /**
     * When true, the segmented tab row is hidden.
     */
    private var embeddedInHome = false

    lateinit var pagerAdapter: TodoHomePagerAdapter

    override fun initView(savedInstanceState: Bundle?) {
        // The == true comparison turns missing arguments into false.
        embeddedInHome = arguments?.getBoolean("embeddedInCalendarHome", false) == true
        // 绑定 ProxyClick
        mDatabind.click = ProxyClick()
        initTabLayout()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun createObserver() {
        super.createObserver()
        // Skips styling when databindIsNull() gives null, since applyTabStyles reads mDatabind
        // directly.
        mViewModel.themeColor.observe(this) { color ->
            if (databindIsNull() == null) return@observe
            applyTabStyles(color)
        }
    }

    private fun initTabLayout() {
        // 绑定 ViewModel
        mDatabind.viewModel = mViewModel

        // 初始化适配器
        pagerAdapter = TodoHomePagerAdapter(childFragmentManager, lifecycle)
        val fragments = buildFragments()
        // Title order must match buildFragments and the indices 0, 1, 2 used by the click
        // listeners and applyTabStyles.
        val tabTitles = listOf(
            getString(R.string.home_todo_unfinished),  // 未完成
            getString(R.string.home_todo_completed),   // 已完成
            getString(R.string.home_todo_created_by_me)// 我创建的
        )
        pagerAdapter.setFragments(fragments, tabTitles)

        // 绑定 ViewPager2
        mDatabind.viewPager.adapter = pagerAdapter
        mDatabind.viewPager.isUserInputEnabled = false  // 禁止手势左右切换
        // With three pages, a limit of 3 keeps every page alive once created.
        mDatabind.viewPager.offscreenPageLimit = 3  // 预加载所有Fragment

        // 关联 TabLayout 和 ViewPager2
        TabLayoutMediator(mDatabind.tabLayout, mDatabind.viewPager) { tab, position ->
            tab.text = tabTitles[position]  // 设置标签文本
        }.attach()

        mDatabind.tabUnCompleted.setOnClickListener { selectTab(0) }
        mDatabind.tabCompleted.setOnClickListener { selectTab(1) }
        mDatabind.tabMyCreated.setOnClickListener { selectTab(2) }
        mDatabind.segmentedTabs.isVisible = !embeddedInHome
        // If a parent called setSelectedTabFromParent before the view existed, selectTab only
        // stored the index; this jumps there without animation.
        mDatabind.viewPager.setCurrentItem(selectedTabIndex, false)
        // Falls back to the current ThemeManager theme while the LiveData has no value yet.
        applyTabStyles(mViewModel.themeColor.value ?: ThemeManager.instance.currentTheme)
    }

    private fun selectTab(index: Int) {
        // Out-of-range input is clamped, for example 5 becomes 2 and -1 becomes 0.
        val nextIndex = index.coerceIn(0, 2)
        selectedTabIndex = nextIndex
        val binding = databindIsNull() ?: return
        // Unlike the initial jump, this uses the default smooth scroll.
        binding.viewPager.setCurrentItem(nextIndex)
        applyTabStyles(mViewModel.themeColor.value ?: ThemeManager.instance.currentTheme)
    }

    private fun applyTabStyles(color: ThemeColor) {
        val selectedBg = selectedTabBackgroundColor(color)
        val unselectedColor = color.chatBgColor
        val selectedColor = color.themeColor
        val secondaryColor = color.textSecondaryColor
        styleTab(
            selectedColor, secondaryColor, selectedBg, unselectedColor, 8f,
            mDatabind.tabUnCompleted, selectedTabIndex == 0
        )
        styleTab(
            selectedColor, secondaryColor, selectedBg, unselectedColor, 8f,
            mDatabind.tabCompleted, selectedTabIndex == 1
        )
        styleTab(
            selectedColor, secondaryColor, selectedBg, unselectedColor, 8f,
            mDatabind.tabMyCreated, selectedTabIndex == 2
        )
    }

    private fun styleTab(
        selectedTextColor: Int,
        unselectedTextColor: Int,
        selectedBg: Int,
        unselectedBg: Int,
        cornerDp: Float,
        tab: TextView,
        selected: Boolean
    ) {
        tab.setTextColor(if (selected) selectedTextColor else unselectedTextColor)
        // shapeSolid fills the tab with the chosen color and rounded corners of cornerDp.
        tab.shapeSolid(if (selected) selectedBg else unselectedBg, cornerDp)
    }

    /**
     * Mixes 14% theme color into white for a pale tint, e.g. a red channel of 33 gives 255×0.86 +
     * 33×0.14 ≈ 224.
     */
    private fun selectedTabBackgroundColor(color: ThemeColor): Int {
        return ColorUtils.blendARGB(
            android.graphics.Color.WHITE,
            color.themeColor,
            0.14f
        )
    }

    // 构建Fragment列表（关联子Fragment）
    fun buildFragments(): List<Fragment> {
        return listOf(
            TodoUnfinishedFragment(), // 未完成标签页
            TodoCompletedFragment(),  // 已完成标签页
            TodoCreateByMeFragment()  // 我创建的标签页
        )
    }

    /**
     * Same clamping and early-return rules as a tab tap.
     */
    fun setSelectedTabFromParent(index: Int) {
        selectTab(index)
    }

    fun dpToPx(dp: Int, context: Context): Int {
        // Truncates toward zero, so 3 dp at density 2.625 gives 7 px.
        return (dp * context.resources.displayMetrics.density).toInt()
    }

}
