/*
 * Hosts an enterprise management screen: a title bar whose left icon closes the screen and right
 * icon opens a search page, above a tabbed pager. initView binds the view model, wires the title
 * bar, then builds the pager and links its tabs through a mediator. Tab labels start with a count
 * of 0 and are rewritten by the two public count setters. An event from the shared event view
 * model switches the visible page, and onDestroyView detaches the mediator and clears the adapter.
 */
package com.android.steadywork.ui.fragment.registration

import android.os.Bundle
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.util.StatusBarUtil
import com.android.steadywork.databinding.FragmentEnterpriseManageBinding
import com.android.steadywork.ui.adapter.registration.EnterpriseManagePagerAdapter
import com.android.steadywork.viewmodel.state.EnterpriseManageViewModel
import com.google.android.material.tabs.TabLayoutMediator

/**
 * 企业管理容器 Fragment
 * 顶部 Tab：邀请（带数量） + 我的申请（带数量）
 * Tab 初始数量显示为 0，之后通过 update 方法更新
 */
class EnterpriseManageFragment : BaseFragment<EnterpriseManageViewModel, FragmentEnterpriseManageBinding>() {

    private val pagerAdapter by lazy { EnterpriseManagePagerAdapter(this) }
    /**
     * Held so the same mediator can be detached before a rebuild and in onDestroyView; null while
     * no tabs are linked.
     */
    private var tabMediator: TabLayoutMediator? = null

    /**
     * Each event moves the pager straight to the given index with no smooth scroll.
     */
    override fun createObserver() {
        super.createObserver()

        // 监听 Tab 切换事件
        eventViewModel.enterpriseManageSelectTabEvent.observe(this) { tabIndex ->
            mDatabind.viewPager.setCurrentItem(tabIndex, false)
        }
    }

    /**
     * 初始化 ViewPager 和 Tab
     */
    private fun initTabPager() {
        val theme = ThemeManager.getInstance().getCurrentTheme()

        // 设置 Tab 颜色跟随主题切换
        mDatabind.tabLayout.setTabTextColors(theme.textSecondaryColor, theme.themeColor)
        mDatabind.tabLayout.setSelectedTabIndicatorColor(theme.themeColor)

        mDatabind.viewPager.adapter = pagerAdapter
        // Keeps every page alive by setting the offscreen limit to the adapter's item count, so
        // with 2 pages the limit is 2.
        mDatabind.viewPager.offscreenPageLimit = pagerAdapter.itemCount

        // 清理可能存在的旧 Mediator
        tabMediator?.detach()

        // Position 0 gets the invitation label and every other position the my-apply label, both
        // formatted with 0 until the update methods run.
        tabMediator = TabLayoutMediator(mDatabind.tabLayout, mDatabind.viewPager) { tab, position ->
            tab.text = if (position == 0) {
                getString(R.string.enterprise_manage_tab_invitation_count, 0)
            } else {
                getString(R.string.enterprise_manage_tab_my_apply_count, 0)
            }
        }
        // The adapter must already be set here, because attach throws IllegalStateException when
        // the ViewPager2 has no adapter.
        tabMediator?.attach()
    }

    /**
     * 初始化标题栏
     */
    private fun initTitle() {
        mDatabind.titleLayout.setOnLeftIconClickListener { finish() }
        mDatabind.titleLayout.setOnRightIconClickListener {
            startContainerActivity(EnterpriseSearchFragment::class.java)
        }
    }

    /**
     * Returning false tells the base class not to apply the theme's content background to the root
     * view.
     */
    override fun shouldApplyThemeContentBgToRoot(): Boolean = false

    override fun initView(savedInstanceState: Bundle?) {
        // 浅色状态栏模式
        activity?.let { StatusBarUtil.setLightMode(it) }

        mDatabind.viewModel = mViewModel
        initTitle()
        initTabPager()
    }

    override fun onDestroyView() {
        tabMediator?.detach()
        tabMediator = null
        // Clearing the adapter drops the pager's hold on it before the view is destroyed.
        mDatabind.viewPager.adapter = null
        super.onDestroyView()
    }

    /**
     * 更新邀请 Tab 的文字数量
     */
    fun updateInvitationTabCount(count: Int) {
        // getTabAt returns null before the tabs exist, so the call then does nothing; a count of 3
        // fills the label's placeholder with 3.
        mDatabind.tabLayout.getTabAt(0)?.text = getString(R.string.enterprise_manage_tab_invitation_count, count)
    }

    /**
     * 更新我的申请 Tab 的文字数量
     */
    fun updateMyApplyTabCount(count: Int) {
        // Same as the invitation setter, but for the tab at index 1.
        mDatabind.tabLayout.getTabAt(1)?.text = getString(R.string.enterprise_manage_tab_my_apply_count, count)
    }
}
