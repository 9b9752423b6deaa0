/*
 * Hosts two child statistics pages in one container, with a top tab bar choosing which one is
 * visible while the other stays added but hidden. initView runs the flow: it copies "tenantId"
 * into the activity-shared view model and sets up the optional standalone title. It then finds the
 * children by tag or creates them, adds and shows them, and builds the tabs whose listener calls
 * switchTo. Colors come from ThemeManager's current theme. The child references live only between
 * initView and onDestroyView.
 */
package com.android.steadywork.ui.fragment.workspace

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.util.DensityUtil
import com.android.steadywork.databinding.FragmentPunchStatisticsBinding
import com.android.steadywork.viewmodel.state.PunchMainViewModel
import com.android.steadywork.viewmodel.state.PunchStatisticsViewModel
import app.theme.ThemeManager
import com.google.android.material.tabs.TabLayout

/**
 * 打卡统计（[FragmentPunchStatisticsBinding]）：顶部 [TabLayout] 在「本队统计」「我的统计」
 * 之间切换，同一容器内用 add/show/hide 切换子页面；外层标题可选显示。
 *
 * 传参：<br>
 * "tenantId"：写入 [PunchMainViewModel] 的 tenantId。<br>
 * "isSingle"：为 true 时，将 "tab"（统计类型值）与 "date"（统计日期）转传给 [TeamStatisticsFragment]。<br>
 */
class PunchStatisticsFragment :
    BaseFragment<PunchStatisticsViewModel, FragmentPunchStatisticsBinding>() {

    companion object {
        /**
         * 为 true 时在本页顶部展示外层标题（标题「统计」、返回、主题色）。
         */
        const val ARG_SHOW_STANDALONE_TITLE = "showPunchStatisticsStandaloneTitle"
        // 管理双Tab
        private const val TAG_TEAM = "PunchStatistics_Team"
        /**
         * Fixed tags let findFragmentByTag recover children that the child FragmentManager
         * restored after recreation, so initView reuses them instead of stacking duplicates in the
         * container.
         */
        private const val TAG_MINE = "PunchStatistics_Mine"

        /** 两 Tab 文案：[DensityUtil.physicalSpToPx] 的 sp。 */
        private const val TAB_TEXT_SIZE_SP = 14f
    }

    /**
     * Set in initView and cleared in onDestroyView; switchTo returns early while either is null.
     */
    private var teamFragment: TeamStatisticsFragment? = null
    private var mineFragment: MineStatisticsFragment? = null

    /**
     * Scoped to the host activity, so the tenantId written here is seen by other fragments of that
     * activity.
     */
    private val punchMainViewModel: PunchMainViewModel by activityViewModels()

    /** 按当前主题设置外层标题栏（仅在需要显示外层标题时）。 */
    private fun applyStandaloneTitleBar() {
        // Absent arguments give null, and null != true returns, so the title bar is configured
        // only when the flag is explicitly true.
        if (arguments?.getBoolean(ARG_SHOW_STANDALONE_TITLE, false) != true) return
        val theme = ThemeManager.instance.currentTheme
        val includeTitle = mDatabind.titleLayout.titleLayout
        includeTitle.init(
            titleStr = getString(R.string.statistics),
            leftImg = "nav_back.png",
            rightImg = "",
            leftClick = { finish() },
            rightClick = {},
            titleColor = theme.titleTextColor,
            background = theme.titleBgColor,
        )
    }

    /** Tab 条、选中线与 Tab 文字颜色随主题。 */
    private fun applyTabLayoutTheme() {
        val theme = ThemeManager.instance.currentTheme
        mDatabind.tabLayout.apply {
            setBackgroundColor(theme.titleBgColor)
            setSelectedTabIndicatorColor(theme.themeColor)

            // 更新已有自定义 Tab 视图的文字大小与颜色
            val textSizePx = DensityUtil.physicalSpToPx(TAB_TEXT_SIZE_SP)
            // Read once before the loop, so with two tabs and position 0 selected, tab 0 gets
            // themeColor and tab 1 textSecondaryColor.
            val selectedPos = selectedTabPosition
            for (i in 0 until tabCount) {
                (getTabAt(i)?.customView as? TextView)?.let { tv ->
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx)
                    tv.setTextColor(
                        if (i == selectedPos) {
                            theme.themeColor
                        } else {
                            theme.textSecondaryColor
                        },
                    )
                }
            }
        }
    }

    private fun setupStandaloneTitleIfNeeded() {
        val show = arguments?.getBoolean(ARG_SHOW_STANDALONE_TITLE, false) == true
        val b = mDatabind
        // Visibility is set before the early return, so the title layout is hidden whenever the
        // flag is not true.
        b.titleLayout.root.isVisible = show
        if (!show) return
        applyStandaloneTitleBar()
        // Bound to viewLifecycleOwner, so the observer ends with the view and re-applies the title
        // colors on every theme emission.
        ThemeManager.instance.themeLiveData.observe(viewLifecycleOwner) {
            applyStandaloneTitleBar()
        }
    }

    /**
     * 创建本队统计参数：仅当 "isSingle" 为 true 时，转传 "tab" 与 "date"。
     */
    private fun buildTeamArgs(): Bundle {
        val teamArgs = Bundle()
        // Without "isSingle", or with it false, an empty Bundle is returned and the team page gets
        // no "tab" or "date".
        arguments?.takeIf { it.containsKey("isSingle") && it.getBoolean("isSingle") }?.let {
            // containsKey guards keep missing keys from being forwarded as getInt's default 0 or a
            // null string.
            if (it.containsKey("tab")) {
                teamArgs.putInt("tab", it.getInt("tab"))
            }
            if (it.containsKey("date")) {
                teamArgs.putString("date", it.getString("date"))
            }
        }
        return teamArgs
    }

    override fun initView(savedInstanceState: Bundle?) {
        // When "tenantId" is absent, the shared view model keeps whatever value it already held.
        arguments?.takeIf { it.containsKey("tenantId") }?.let {
            punchMainViewModel.tenantId.set(it.getInt("tenantId"))
        }

        setupStandaloneTitleIfNeeded()

        // 复用已恢复的子Fragment，否则新建
        val mineTeam =
            (childFragmentManager.findFragmentByTag(TAG_TEAM) as? TeamStatisticsFragment)
                ?: TeamStatisticsFragment().also {
                    // Only a newly created fragment receives arguments; a restored one keeps those
                    // it was saved with.
                    it.arguments = buildTeamArgs()
                }
        teamFragment = mineTeam
        mineFragment =
            (childFragmentManager.findFragmentByTag(TAG_MINE) as? MineStatisticsFragment)
                ?: MineStatisticsFragment().also {
                    it.arguments = Bundle().apply {
                        putBoolean("HomeJump", true)
                    }
                }

        // 添加到容器
        this.childFragmentManager.beginTransaction().apply {
            // isAdded checks keep restored children from being added to the container a second
            // time.
            if (!mineTeam.isAdded) {
                add(R.id.content_container, mineTeam, TAG_TEAM)
            }
            if (!mineFragment!!.isAdded) {
                add(R.id.content_container, mineFragment!!, TAG_MINE)
            }
            // 初始仅显示本队
            show(mineTeam)
            hide(mineFragment!!)
            commit() // 提交事务
        }

        val tabTitles = listOf(
            getString(R.string.team_statistics),
            getString(R.string.my_statistics),
        )

        val tabLayout = mDatabind.tabLayout
        // Clears any existing tabs so exactly two tabs are rebuilt, in the same order as the child
        // pages.
        tabLayout.removeAllTabs()

        val tabTextSizePx = DensityUtil.physicalSpToPx(TAB_TEXT_SIZE_SP)
        tabTitles.forEach { title ->
            val customTextView = TextView(requireContext()).apply {
                text = title
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSizePx)
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
            }
            // The first tab added to an empty TabLayout becomes selected. The listener is not
            // attached yet, so no onTabSelected fires for it.
            tabLayout.addTab(tabLayout.newTab().setCustomView(customTextView))
        }

        // Gives the auto-selected tab its theme color, because the listener missed that first
        // selection.
        applyTabLayoutTheme()

        // Tab选择监听
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // tab.position maps directly onto switchTo's indices: 0 for the team page, 1 for the
            // mine page.
            override fun onTabSelected(tab: TabLayout.Tab) {
                switchTo(tab.position)
                // 切换文字颜色
                (tab.customView as? TextView)?.setTextColor(
                    ThemeManager.instance.currentTheme.themeColor,
                )
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                (tab.customView as? TextView)?.setTextColor(
                    ThemeManager.instance.currentTheme.textSecondaryColor,
                )
            }

            // Reselecting leaves the visible page and colors unchanged.
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    private fun switchTo(tabIndex: Int) {
        val team = teamFragment ?: return
        val mine = mineFragment ?: return
        val transaction = childFragmentManager.beginTransaction()
        // Any index other than 0 or 1 matches no branch, so an empty transaction is committed.
        when (tabIndex) {
            0 -> {
                transaction.show(team)
                transaction.hide(mine)
            }

            1 -> {
                transaction.show(mine)
                transaction.hide(team)
            }
        }
        transaction.commit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 清空子Fragment引用，防止内存泄漏
        teamFragment = null
        mineFragment = null
    }
}
