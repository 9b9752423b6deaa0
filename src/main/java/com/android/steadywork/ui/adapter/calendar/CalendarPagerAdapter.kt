/*
 * Feeds ViewPager2 a fragment list and a parallel title list, which setFragments replaces together
 * before refreshing the pager. Item ids come from each fragment's hashCode, so new fragment
 * instances get new ids and old pages are discarded.
 */
package com.android.steadywork.ui.adapter.calendar

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class CalendarPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    private var fragmentList: List<Fragment> = emptyList()
    private var titleList: List<String> = emptyList()

    fun setFragments(fragments: List<Fragment>, titles: List<String>) {
        fragmentList = fragments
        titleList = titles
        notifyDataSetChanged()
    }

    /**
     * Assumes titles has at least as many entries as fragments; a shorter list throws here.
     */
    fun getPageTitle(position: Int): String = titleList[position]

    override fun getItemCount(): Int = fragmentList.size

    override fun createFragment(position: Int): Fragment = fragmentList[position]

    override fun getItemId(position: Int): Long = fragmentList[position].hashCode().toLong()

    /**
     * Linear scan using the same hash as getItemId, so FragmentStateAdapter keeps only pages still
     * present in the current list.
     */
    override fun containsItem(itemId: Long): Boolean {
        for (item in fragmentList) {
            if (item.hashCode().toLong() == itemId) {
                return true
            }
        }
        return false
    }
}
