/*
 * Binds a picker that mixes people and organisation nodes on the same layout as
 * SelectContactsAdapter, with a two-state checkbox driven by each item's own selected flag.
 * Callers change a row from outside through updateSelectState. findVisiblePosition locates the
 * row, the flag is written, and setData rebinds only that position. isSearchMode affects only
 * whether organisation rows show imgMore.
 */
package com.android.steadywork.ui.adapter.calendar

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.app.util.hideFileIcon
import com.android.steadywork.app.util.showFileIcon
import com.android.steadywork.data.model.bean.contact.BaseContactBean
import com.android.steadywork.data.model.bean.contact.ContactOrgBean
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.databinding.AdapterSelectContactsBinding
import com.android.steadywork.ui.adapter.friend.BaseAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class SelectContactsAndOrgAdapter :
    BaseAdapter<BaseContactBean, AdapterSelectContactsBinding>(R.layout.adapter_select_contacts) {

    //是否选择企业
    private var isSelectEnterprise = false

    private var isSearchMode = false

    /**
     * First tries the adapter's lookup of this exact item. When the result lies outside data (-1
     * when absent), it scans for a matching key instead: imUserId for people, orgId for
     * organisations. A different instance describing the same contact therefore still matches.
     * Returns -1 when nothing matches, including when the two items are of different kinds.
     */
    private fun findVisiblePosition(target: BaseContactBean): Int {
        val adapterPosition = getItemPosition(target)
        if (adapterPosition in data.indices) {
            return adapterPosition
        }
        data.forEachIndexed { index, item ->
            val matched = when {
                target is ContactUserBean && item is ContactUserBean -> item.imUserId == target.imUserId
                target is ContactOrgBean && item is ContactOrgBean -> item.orgId == target.orgId
                else -> false
            }
            if (matched) {
                return index
            }
        }
        return -1
    }

    fun setIsSelectEnterprise(isSelectEnterprise: Boolean) {
        this.isSelectEnterprise = isSelectEnterprise
    }

    fun setSearchMode(isSearchMode: Boolean) {
        this.isSearchMode = isSearchMode
    }

    /**
     * Does nothing when the contact is not in the list. setData replaces the item at that index
     * and notifies a change for that single position, so only that row is rebound.
     */
    fun updateSelectState(target: BaseContactBean, selected: Boolean) {
        val position = findVisiblePosition(target)
        if (position !in data.indices) return
        val current = data[position]
        current.setSelected(selected)
        setData(position, current)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseDataBindingHolder<AdapterSelectContactsBinding>, item: BaseContactBean) {
        val binding = holder.dataBinding ?: return
        // Cleared for every row; only organisation rows set it again below.
        binding.hideFileIcon()

        if (item is ContactUserBean) {
            binding.tvNickname.visibility = View.VISIBLE
            binding.tvName.visibility = View.GONE
            binding.tvNickname.text = item.getNickName()

            binding.imgHeader.visibility = View.VISIBLE
            binding.imgHeader.setImageHeaderUrl(item.avatar)
            if (item.isSelected) {
                binding.imgSelect.setImageName(
                    "check_box_sel.png", Color.parseColor("#3D4CA1"),
                    ThemeManager.getInstance().currentTheme.themeColor,
                )
            } else {
                binding.imgSelect.setImageName("check_box_nor.png")
            }
            binding.imgMore.visibility = View.GONE
        } else if (item is ContactOrgBean) {
            // Hidden in search mode and for organisations whose children list is null or empty.
            binding.imgMore.visibility =
                if (isSearchMode || item.children.isNullOrEmpty())
                    View.GONE
                else View.VISIBLE
            binding.tvNickname.visibility = View.GONE
            binding.tvName.visibility = View.VISIBLE
            binding.tvName.text = item.orgName

            // Chosen per organisation from its orgId, unlike SelectContactsAdapter, which uses one
            // flag for the whole list.
            val address = if (SelectUserUtils.isCompany(item.orgId)) { // 公司
                "contact_list_company.png"
            } else {
                "contact_list_node.png"
            }

            binding.showFileIcon(address)

            if (item.isSelected) {
                binding.imgSelect.setImageName(
                    "check_box_sel.png", Color.parseColor("#3D4CA1"),
                    ThemeManager.getInstance().currentTheme.themeColor,
                )
            } else {
                binding.imgSelect.setImageName("check_box_nor.png")
            }
        }
    }
}
