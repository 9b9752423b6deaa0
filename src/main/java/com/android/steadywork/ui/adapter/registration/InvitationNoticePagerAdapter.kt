/*
 * Shows one fragment per company invitation. submitList replaces the whole list, and the stable
 * item ids let ViewPager2 keep or drop page fragments when the list changes.
 */
package com.android.steadywork.ui.adapter.registration

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.android.steadywork.data.model.bean.me.CompanyInvitationBean
import com.android.steadywork.ui.fragment.registration.InvitationNoticeItemFragment

class InvitationNoticePagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    private val data = mutableListOf<CompanyInvitationBean>()

    override fun getItemCount(): Int = data.size

    /**
     * Uses invitationId when it is nonzero. Otherwise it puts tenantId in the high 32 bits and
     * XORs in the name's hash; for example, tenantId 1 with a hash of 7 gives 4294967296 xor 7 =
     * 4294967303.
     */
    override fun getItemId(position: Int): Long {
        val item = data[position]
        return item.invitationId.takeIf { it != 0L }
            ?: ((item.tenantId.toLong() shl 32) xor item.enterpriseName.hashCode().toLong())
    }

    /**
     * Must derive ids exactly as getItemId does, or FragmentStateAdapter would treat live pages as
     * removed.
     */
    override fun containsItem(itemId: Long): Boolean {
        return data.any { item ->
            val id =
                item.invitationId.takeIf { it != 0L }
                    ?: ((item.tenantId.toLong() shl 32) xor item.enterpriseName.hashCode().toLong())
            id == itemId
        }
    }

    override fun createFragment(position: Int): Fragment {
        val item = data[position]
        return InvitationNoticeItemFragment.newInstance(item, position)
    }

    fun submitList(list: List<CompanyInvitationBean>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Returns null instead of throwing when the position is outside the list.
     */
    fun getItem(position: Int): CompanyInvitationBean? {
        return data.getOrNull(position)
    }
}
