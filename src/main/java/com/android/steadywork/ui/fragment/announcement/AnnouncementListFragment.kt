/*
 * Shows announcements in tabs, each tab an AnnouncementContentFragment for one type index, and
 * posts search keywords to eventViewModel.myAnnouncementSearchEvent. initView binds the view model
 * and click proxy, reads tenantId from the arguments, and then builds the tabs, so tenantId must
 * be read before initTabLayout runs. A user who can publish notices for the tenant gets five tabs
 * and a title add icon that opens NoticePublishFragment; anyone else gets only the all and unread
 * tabs. A search is posted on the IME search action or an Enter key-down, and emptying the field
 * posts an empty keyword.
 */
package com.android.steadywork.ui.fragment.announcement

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.withWord
import com.android.steadywork.databinding.FragmentAnnouncementListBinding
import com.android.steadywork.ui.fragment.announcement.adapter.AnnouncementPagerAdapter
import com.android.steadywork.ui.fragment.announcement.viewmodel.AnnouncementListViewModel
import com.android.steadywork.ui.fragment.notice.NoticePublishFragment
import com.google.android.material.tabs.TabLayoutMediator
import app.theme.ThemeManager

/**
 * 公告列表
 */
class AnnouncementListFragment: BaseFragment<AnnouncementListViewModel, FragmentAnnouncementListBinding>() {

    lateinit var pagerAdapter: AnnouncementPagerAdapter

    /**
     * Stays 0 when the arguments carry no tenantId; it is passed to every tab and to the publish
     * screen.
     */
    private var tenantId: Int = 0

    /**
     * 分发搜索关键字
     */
    private fun dispatchSearchKeyword(keyword: String?) {
        // Null becomes an empty string and surrounding spaces are trimmed, so "  fee " posts
        // "fee"; postValue also allows calls off the main thread.
        eventViewModel.myAnnouncementSearchEvent.postValue(keyword?.trim()?.toString() ?: "")
    }

    /**
     * 初始化搜索栏事件
     */
    private fun initSearchActionListener() {
        mDatabind.ivClear.withWord(mDatabind.root.findViewById(R.id.clear_word))
        mDatabind.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Typing alone never searches; only a field that becomes empty resets the search,
                // with an empty keyword.
                if (s?.isNotEmpty() == true) {
                    return
                }
                dispatchSearchKeyword("")
            }
        })
        mDatabind.editText.setOnEditorActionListener { _, actionId, event ->
            val enterPressed = actionId == EditorInfo.IME_ACTION_SEARCH ||
                    ((event?.keyCode == KeyEvent.KEYCODE_ENTER) && event.action == KeyEvent.ACTION_DOWN)
            // Enter counts only on ACTION_DOWN, so a single key press, which also sends ACTION_UP,
            // does not search twice; returning false leaves unhandled actions to default handling.
            if (!enterPressed){
                return@setOnEditorActionListener false
            }
            dispatchSearchKeyword(mViewModel.inputText.get())
            return@setOnEditorActionListener true
        }
    }

    private fun initTabLayout(noticeManager: Boolean) {
        pagerAdapter = AnnouncementPagerAdapter(childFragmentManager, lifecycle)
        val tabNames = ArrayList<String>()
        val tabFragments = ArrayList<Fragment>()
        // Names and fragments must be added in matching order, because the mediator labels
        // position n with tabNames[n].
        if (noticeManager) {
            /** 启用右侧标题icon */
            mDatabind.titleLayout.setRightIconName("nav_add.png")
            mDatabind.titleLayout.setRightIconVisible(true)
            tabNames.add(getString(R.string.announcement_tab_all))
            tabNames.add(getString(R.string.announcement_tab_published))
            tabNames.add(getString(R.string.announcement_tab_draft))
            tabNames.add(getString(R.string.announcement_tab_unread))
            tabNames.add(getString(R.string.announcement_tab_recalled))
            // Type indices 0 to 4 line up with the all, published, draft, unread and recalled tab
            // names.
            tabFragments.add(AnnouncementContentFragment.newInstance(0, tenantId))
            tabFragments.add(AnnouncementContentFragment.newInstance(1, tenantId))
            tabFragments.add(AnnouncementContentFragment.newInstance(2, tenantId))
            tabFragments.add(AnnouncementContentFragment.newInstance(3, tenantId))
            tabFragments.add(AnnouncementContentFragment.newInstance(4, tenantId))
        } else {
            mDatabind.titleLayout.setRightIconVisible(false)
            tabNames.add(getString(R.string.announcement_tab_all))
            tabNames.add(getString(R.string.announcement_tab_unread))
            // Index 3 is reused here, so this unread tab loads the same type as the manager's
            // unread tab.
            tabFragments.add(AnnouncementContentFragment.newInstance(0, tenantId))
            tabFragments.add(AnnouncementContentFragment.newInstance(3, tenantId))
        }
        pagerAdapter.setFragments(tabFragments, tabNames)
        // With swiping off and offscreenPageLimit equal to the tab count (5 or 2), tabs change
        // only by tapping and every page stays kept.
        mDatabind.viewPager.adapter = pagerAdapter
        /** 禁止viewPager的滑动事件 */
        mDatabind.viewPager.isUserInputEnabled = false
        /** 缓存全部页面 */
        mDatabind.viewPager.offscreenPageLimit = tabFragments.size
        /** 必须放置在ViewPager初始化动作之后 */
        TabLayoutMediator(mDatabind.tabLayout, mDatabind.viewPager) { tab, position ->
            tab.text = tabNames[position]
        }.attach()
        // Unselected tabs take the theme's secondary text colour and the selected tab takes the
        // theme colour, read once when the tabs are built.
        mDatabind.tabLayout.setTabTextColors(
            ThemeManager.getInstance().currentTheme.textSecondaryColor,
            ThemeManager.getInstance().currentTheme.themeColor
        )
    }

    override fun createObserver() {
        super.createObserver()
    }

    override fun initView(savedInstanceState: Bundle?) {
        val click = ProxyClick()
        mDatabind.viewModel = mViewModel
        mDatabind.click = click
        /** 标题：返回事件 */
        mDatabind.titleLayout.setOnLeftIconClickListener {
            click.back()
        }
        /** 标题：发布 */
        mDatabind.titleLayout.setOnRightIconClickListener {
            click.onPublishClick()
        }
        arguments?.also {
            // A missing key keeps the current value, which is 0 on first creation.
            tenantId = it.getInt("tenantId", tenantId)
        }
        // Must follow the argument read, because the tab set and every content fragment depend on
        // tenantId.
        initTabLayout(appViewModel.canPublishNotice(tenantId))
        initSearchActionListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class ProxyClick {
        /** 标题：返回事件 */
        fun back() { closePager() }

        /** 搜索：删除内容 */
        fun deleteText() {
            // Clears the bound input and resets the search straight away with an empty keyword.
            mViewModel.inputText.set("")
            dispatchSearchKeyword("")
        }

        /** 发布 */
        fun onPublishClick() {
            val bundle = Bundle()
            // Sent under myTenantId, a different key from the tenantId this fragment reads.
            bundle.putInt("myTenantId", tenantId)
            startContainerActivity(
                NoticePublishFragment::class.java.canonicalName,
                bundle
            )
        }
    }

}
