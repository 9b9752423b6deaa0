/*
 * Extends the contact-selection row binding for calendar member filtering by adding an enterprise
 * tag to user contacts after the base binding runs. Users with a schedule email keep the base
 * result. A tenantId of 0 hides the tag. Other users go through bindDragUserCompanyTag, which
 * picks the tag source in priority order. External friends and internal users take different
 * source orders.
 */
package com.android.steadywork.ui.adapter.calendar

import android.view.View
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.util.TenantUtil
import com.android.steadywork.app.widget.tagView.TagView
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.data.model.bean.contact.BaseContactBean
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.databinding.AdapterSelectContactsBinding
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

/**
 * 日历成员过滤：为通讯录用户项绑定企业标签，标签取自租户名、[EnterpriseInfo] 列表或联系人的企业名。
 */
class CalendarMemberFilterContactsAdapter : SelectContactsAdapter() {

    /**
     * External friends try an enterprise-list match by tenantId, then "@" plus the trimmed
     * enterpriseName in a fixed color, and otherwise hide the tag. Other users try the tenant
     * name, then an enterprise-list entry with a non-empty showName, then "@" plus the
     * enterpriseName, and otherwise hide the tag.
     */
    private fun bindDragUserCompanyTag(view: TagView, bean: ContactUserBean) {
        if (bean.isExternalFriend()) {
            // External friends skip the tenant-name lookup. The first entry with a matching
            // tenantId is used.
            val exInfo = appViewModel.enterpriseList.value?.firstOrNull { it.tenantId == bean.tenantId }
            if (exInfo != null) {
                view.apply {
                    visibility = View.VISIBLE
                    // 初始化标签显示
                    setTagColor(exInfo.color)
                    setTagText(exInfo.showName, true)
                }
                return
            }
            // Trimming makes a whitespace-only name count as empty, which hides the tag. For
            // example, "  Acme " becomes "@Acme".
            val ex = bean.enterpriseName?.trim().orEmpty()
            if (ex.isNotEmpty()) {
                view.apply {
                    visibility = View.VISIBLE
                    setTagColor("#99A1AF")
                    setTagText("@$ex", true)
                }
                return
            }
            view.visibility = View.GONE
            return
        }
        val tenantName = TenantUtil.getTenantNameById(bean.tenantId, true)
        if (tenantName.isNotEmpty()) {
            view.apply {
                visibility = View.VISIBLE
                setTagText(tenantName, true)
                setTagColor(TenantUtil.getColorByTenantId(bean.tenantId))
            }
            return
        }
        val enterpriseInfo = appViewModel.enterpriseList.value?.firstOrNull { it.tenantId == bean.tenantId }

        if (enterpriseInfo != null && enterpriseInfo.showName.isNotEmpty()) {
            view.apply {
                visibility = View.VISIBLE
                setTagText(enterpriseInfo.showName, true)
                setTagColor(enterpriseInfo.color)
            }
        } else {
            val ex = bean.enterpriseName?.trim().orEmpty()
            if (ex.isNotEmpty()) {
                view.apply {
                    visibility = View.VISIBLE
                    setTagColor("#99A1AF")
                    setTagText("@$ex", true)
                }
            } else {
                view.visibility = View.GONE
            }
        }
    }

    override fun convert(
        holder: BaseDataBindingHolder<AdapterSelectContactsBinding>,
        item: BaseContactBean
    ) {
        // The base binding runs first, so the code below only adjusts the tag view.
        super.convert(holder, item)
        if (item is ContactUserBean) {
            // Returning here leaves the tag view in whatever state super.convert set.
            if (item.scheduleEmail.isNotEmpty()) {
                // 带日程邮箱的联系人不绑定企业标签。
                return
            }
            val itemSelectContactsBinding = holder.dataBinding
            if (itemSelectContactsBinding != null) {
                // A tenantId of 0 means no tenant. The tag is hidden explicitly so that a recycled
                // row does not show a stale tag.
                if (item.tenantId != 0) {
                    bindDragUserCompanyTag(itemSelectContactsBinding.tagView, item)
                } else {
                    itemSelectContactsBinding.tagView.visibility = View.GONE
                }
            }
        }
    }

}
