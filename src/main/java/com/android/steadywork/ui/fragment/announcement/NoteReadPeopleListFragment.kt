/*
 * Hosts two pages, one for a notice's read members and one for its unread members, in a ViewPager2
 * linked to a TabLayout. It also has a pair of separate text tabs whose colours follow the
 * selected page. Both member lists come from fragment arguments, and their sizes are formatted
 * into the tab titles. selectedTabIndex is updated both by swipes and by clicks on the text tabs,
 * and applyTabStyles reads it, so it has to be set before each styling call.
 */
package com.android.steadywork.ui.fragment.announcement

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.data.model.bean.resp.NoticeDetailResp
import com.android.steadywork.databinding.FragmentNoteReadPeopleListBinding
import com.android.steadywork.ui.fragment.announcement.adapter.AnnouncementPagerAdapter
import com.android.steadywork.ui.fragment.announcement.viewmodel.NoteReadPeopleListViewModel
import com.base.baselib.theme.ThemeColor
import com.google.android.material.tabs.TabLayoutMediator

class NoteReadPeopleListFragment : BaseFragment<NoteReadPeopleListViewModel, FragmentNoteReadPeopleListBinding>() {

    /**
     * Index of the current page: 0 is the read page and 1 is the unread page, matching the order
     * in which the fragments are added.
     */
    private var selectedTabIndex = 0
    private lateinit var pagerAdapter: AnnouncementPagerAdapter

    inner class ProxyClick {
        fun back() {
            closePager()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()

        mDatabind.titleLayout.setOnLeftIconClickListener { finish() }
        initTabLayout()
    }

    private fun initTabLayout() {
        // Absent lists become empty, so the titles show a count of 0 and that page shows its empty
        // placeholder.
        val readList = arguments?.getParcelableArrayList<NoticeDetailResp.ReadingMember>(ARG_READ_LIST) ?: arrayListOf()
        val unreadList = arguments?.getParcelableArrayList<NoticeDetailResp.ReadingMember>(ARG_UNREAD_LIST) ?: arrayListOf()

        pagerAdapter = AnnouncementPagerAdapter(childFragmentManager, lifecycle)
        // Each title carries its list size. For example, 3 read and 5 unread members give the read
        // string formatted with 3 and the unread string formatted with 5.
        val titles = listOf(
            getString(R.string.note_read_people_tab_read, readList.size),
            getString(R.string.note_read_people_tab_unread, unreadList.size)
        )
        // This order must match both the titles and the fixed indices 0 and 1 used by selectTab
        // and applyTabStyles.
        val fragments = mutableListOf<Fragment>(
            NoteReadPeopleFragment.newInstance(NoteReadPeopleFragment.TAB_READ, readList),
            NoteReadPeopleFragment.newInstance(NoteReadPeopleFragment.TAB_UNREAD, unreadList)
        )
        pagerAdapter.setFragments(fragments, titles)
        mDatabind.viewPager.adapter = pagerAdapter
        mDatabind.viewPager.offscreenPageLimit = 2

        // The mediator is attached after the adapter is set because it builds its tabs from the
        // pager's adapter.
        TabLayoutMediator(mDatabind.tabLayout, mDatabind.viewPager) { tab, position ->
            tab.text = titles[position]
        }.attach()

        mDatabind.tabRead.text = getString(R.string.note_read_people_tab_read, readList.size)
        mDatabind.tabUnread.text = getString(R.string.note_read_people_tab_unread, unreadList.size)

        // Swiping goes through this callback, which keeps the text-tab colours in step with the
        // visible page.
        mDatabind.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                selectedTabIndex = position
                // If the view model has no theme value yet, the colours come from ThemeManager's
                // current theme.
                applyTabStyles(mViewModel.themeColor.value ?: ThemeManager.getInstance().currentTheme)
            }
        })

        mDatabind.tabRead.setOnClickListener { selectTab(0) }
        mDatabind.tabUnread.setOnClickListener { selectTab(1) }

        // This sets the first colouring by hand, with index 0 (the read tab) highlighted, so the
        // tabs are styled before any page-change callback has run.
        applyTabStyles(mViewModel.themeColor.value ?: ThemeManager.getInstance().currentTheme)
    }

    /**
     * When the index differs from the current page, setting currentItem also fires onPageSelected,
     * which repeats the same styling. The direct call covers a click on the tab that is already
     * current.
     */
    private fun selectTab(index: Int) {
        selectedTabIndex = index
        mDatabind.viewPager.currentItem = index
        applyTabStyles(mViewModel.themeColor.value ?: ThemeManager.getInstance().currentTheme)
    }

    /**
     * The tab matching selectedTabIndex gets the theme colour and the other gets the secondary
     * text colour.
     */
    private fun applyTabStyles(color: ThemeColor) {
        mDatabind.tabRead.setTextColor(
            if (selectedTabIndex == 0) color.getThemeColor() else color.getTextSecondaryColor()
        )
        mDatabind.tabUnread.setTextColor(
            if (selectedTabIndex == 1) color.getThemeColor() else color.getTextSecondaryColor()
        )
    }

    companion object {
        /**
         * These keys are public because callers must put the two member lists under them; this
         * class has no factory that builds its arguments.
         */
        const val ARG_READ_LIST = "note_read_people_read_list"
        const val ARG_UNREAD_LIST = "note_read_people_unread_list"
    }
}
