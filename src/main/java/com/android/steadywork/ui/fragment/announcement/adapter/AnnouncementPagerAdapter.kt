/*
 * Serves a replaceable list of ready-made fragments to a ViewPager2, with titles read by the same
 * position through getPageTitle. setFragments swaps both lists and notifies. Item ids come from
 * each fragment's hashCode.
 */
package com.android.steadywork.ui.fragment.announcement.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class AnnouncementPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    private var fragmentList: List<Fragment> = emptyList()
    private var titleList: List<String> = emptyList()

    fun setFragments(fragments: List<Fragment>, titles: List<String>) {
        fragmentList = fragments
        titleList = titles
        notifyDataSetChanged()
    }

    fun getPageTitle(position: Int): String = titleList[position]

    override fun getItemCount(): Int = fragmentList.size

    override fun createFragment(position: Int): Fragment = fragmentList[position]

    /**
     * Together with getItemId, this lets ViewPager2 tell whether a kept fragment is still in the
     * current list after setFragments, so pages from a replaced list are dropped.
     */
    override fun containsItem(itemId: Long): Boolean {
        return fragmentList.any { it.hashCode().toLong() == itemId }
    }

    override fun getItemId(position: Int): Long {
        // 以 Fragment 的 hashCode 作为条目 ID
        return fragmentList[position].hashCode().toLong()
    }
}
