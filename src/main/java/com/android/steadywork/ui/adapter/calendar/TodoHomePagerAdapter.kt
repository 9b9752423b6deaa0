/*
 * Serves a caller-supplied list of fragments to ViewPager2, with a parallel title list passed in
 * together through setFragments. Item ids come from each fragment instance's hashCode, and
 * containsItem checks against those same ids, which is how the state adapter decides which pages
 * survive a new list.
 */
package com.android.steadywork.ui.adapter.calendar

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class TodoHomePagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    private var fragmentList: List<Fragment> = emptyList()
    private var titleList: List<String> = emptyList()

    override fun getItemCount(): Int = fragmentList.size

    /**
     * Returns the instance already in the list rather than building a new one.
     */
    override fun createFragment(position: Int): Fragment = fragmentList[position]

    /**
     * Indexed by the same position as fragmentList, so titles must be at least as long as
     * fragments.
     */
    fun getPageTitle(position: Int): String = titleList[position]

    override fun getItemId(position: Int): Long = fragmentList[position].hashCode().toLong()

    override fun containsItem(itemId: Long): Boolean {
        if (fragmentList.isEmpty()) return false
        for (fragment in fragmentList) {
            if (fragment.hashCode().toLong() == itemId) {
                return true
            }
        }
        return false
    }

    fun setFragments(fragments: List<Fragment>, titles: List<String>) {
        fragmentList = fragments
        titleList = titles
        notifyDataSetChanged()
    }
}
