/*
 * Renders a mixed list of selected people and organizations in one strip. A non-empty imUserId
 * marks a person, whose avatar is looked up in appViewModel by user id and tenant. Any other item
 * is an organization. It gets a company or node icon tinted with the theme color and takes its
 * name from appViewModel.contactOrgMap. Both lookups run at bind time, so data added to
 * appViewModel later shows only after the row is rebound.
 */
package com.android.steadywork.ui.adapter.calendar

import android.annotation.SuppressLint
import android.view.View
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.data.model.bean.contact.SelectedContactsAndOrgBean
import com.android.steadywork.databinding.AdapterSelectedContactsAndOrgBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

/**
 * description： 已选联系人和组织头像Adapter
 */
class SelectedContactsAndOrgAdapter :
    BaseQuickAdapter<SelectedContactsAndOrgBean, BaseDataBindingHolder<AdapterSelectedContactsAndOrgBinding>>(R.layout.adapter_selected_contacts_and_org) {

    /**
     * Each position gets its own view type, so holders are not shared between rows.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BaseDataBindingHolder<AdapterSelectedContactsAndOrgBinding>,
        item: SelectedContactsAndOrgBean
    ) {
        val binding = holder.dataBinding
        binding?.let {
            if (item.imUserId.isNotEmpty()){
                binding.imgHeader.visibility = View.VISIBLE
                binding.llOrg.visibility = View.GONE
                val contactUserInfo = appViewModel.getContactUserInfo(item.imUserId,item.myTenantId)
                // If no contact info is found, setImageHeaderUrl is not called and the header
                // keeps whatever image it already had.
                contactUserInfo?.let {
                    binding.imgHeader.setImageHeaderUrl(it.avatar)
                }
            }else{
                binding.imgHeader.visibility = View.GONE
                binding.llOrg.visibility = View.VISIBLE
                // SelectUserUtils.isCompany chooses only the icon; both branches apply the same
                // theme tint.
                if (SelectUserUtils.isCompany(item.orgId)){
                    binding.imgOrg.setImageName("contact_list_company.png")
                    binding.imgOrg.setTintColor(
                        ThemeManager.getInstance().getCurrentTheme().themeColor
                    )
                }else{
                    binding.imgOrg.setImageName("contact_list_node.png")
                    binding.imgOrg.setTintColor(
                        ThemeManager.getInstance().getCurrentTheme().themeColor
                    )
                }
                // An orgId missing from contactOrgMap leaves tvName with its previous text.
                val orgBean = appViewModel.contactOrgMap[item.orgId]
                orgBean?.let {
                    binding.tvName.text = orgBean.orgName
                }
            }
        }
    }
}
