/*
 * Feeds a ViewPager2 hosted by the given fragment from a fixed list of prebuilt fragments, one
 * page per entry, in list order.
 */
package com.android.steadywork.ui.adapter.chat

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class ChatReadPagerAdapter(fragment: Fragment, list: List<Fragment>) :
    FragmentStateAdapter(fragment) {

    private val list: List<Fragment> = list

    override fun createFragment(position: Int): Fragment {
        return list[position]
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
