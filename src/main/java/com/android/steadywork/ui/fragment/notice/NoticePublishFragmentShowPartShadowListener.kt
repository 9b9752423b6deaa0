/*
 * Handles a pick from the enterprise drop-down on the notice publishing screen. When the chosen
 * entry belongs to a different tenant, it stores that tenant, shows its name and resets the
 * publish scope.
 */
package com.android.steadywork.ui.fragment.notice

import com.android.steadywork.R
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.databinding.FragmentNoticePublishBinding
import com.android.steadywork.viewmodel.state.NoticePublishViewModel
import com.lxj.xpopup.interfaces.OnSelectListener

internal class NoticePublishFragmentShowPartShadowListener(private val fragment: NoticePublishFragment) :
    OnSelectListener {
    override fun onSelect(position: Int, name: String) {
        // Picking the tenant that is already active does nothing, so the scope chosen so far is
        // kept. The position indexes noticeEnterpriseList and must be within its range.
        if (fragment.mViewModel.myTenantId.get() != fragment.noticeEnterpriseList[position].tenantId) {
            // 切换企业，重置选择的目标数据
            fragment.mViewModel.myTenantId.set(fragment.noticeEnterpriseList[position].tenantId)

            fragment.mDatabind.tvSpinner.text = fragment.noticeEnterpriseList[position].name
            // Contacts, target ids, target names, the scope label and the name tags are all
            // cleared, so no target picked under the previous tenant carries over.
            fragment.mViewModel.selectedContactsList = ArrayList()
            fragment.mViewModel.targets.clear()
            fragment.mViewModel.targetsName.set("")
            fragment.mDatabind.tvSelectScope.text =
                fragment.getString(R.string.select_publish_scope_action)
            fragment.bindNameTags(listOf())
            fragment.initLanguageTabs(true)
        }
    }
}
