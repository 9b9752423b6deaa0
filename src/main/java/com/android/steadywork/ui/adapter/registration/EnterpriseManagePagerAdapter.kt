/*
 * Backs a ViewPager2 hosted by a parent fragment. Position 0 creates the invitation list, and
 * every other position creates the join-enterprise page.
 */
package com.android.steadywork.ui.adapter.registration

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.android.steadywork.ui.fragment.registration.CompanyInvitationFragment
import com.android.steadywork.ui.fragment.registration.JoinEnterpriseFragment

class EnterpriseManagePagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = TAB_COUNT

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            TAB_INVITATION -> CompanyInvitationFragment()
            else -> JoinEnterpriseFragment()
        }
    }

    companion object {
        const val TAB_INVITATION = 0
        const val TAB_MY_APPLY = 1
        /**
         * getItemCount returns TAB_COUNT, so adding a page means raising this value and extending
         * createFragment.
         */
        const val TAB_COUNT = 2
    }
}
