/*
 * Shows a management view of one tenant's contact directory. The tenant id from the arguments
 * picks a root org in appViewModel.contactOrgMap. That root is deep-copied, stripped of hidden or
 * search-removed orgs and users, flattened to its first level with depth values, and submitted to
 * a CompanyAdapter in manage mode. Tapping a user opens an H5 edit page, tapping an org expands or
 * collapses it, and the title bar's add button opens the H5 add page. The list is rebuilt when the
 * view is set up, on every resume and when the org map finishes loading; theme changes restyle the
 * card and redraw the rows.
 */
package com.android.steadywork.ui.fragment.contact

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.ClickUtil
import com.android.steadywork.app.util.SWContactsFilterTool
import com.android.steadywork.app.util.shapeSolid
import com.android.steadywork.data.model.bean.contact.BaseContactBean
import com.android.steadywork.data.model.bean.contact.ContactOrgBean
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.enums.ApplicationType
import com.android.steadywork.databinding.FragmentManageContactBinding
import com.android.steadywork.ui.activity.h5.WebH5Activity
import com.android.steadywork.ui.adapter.contact.CompanyAdapter
import com.android.steadywork.viewmodel.state.ManageContactViewModel

class ManageContactFragment : BaseFragment<ManageContactViewModel, FragmentManageContactBinding>() {

    companion object {
        const val ARG_TENANT_ID = "tenantId"
    }

    /**
     * Manage mode is set once, when the adapter is first accessed, before it is attached to the
     * RecyclerView.
     */
    private val mAdapter: CompanyAdapter by lazy {
        CompanyAdapter().apply { isManageMode = true }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel

        // A missing argument falls back to 0, so only orgs whose tenantId is 0 can then be found
        // as the root.
        mViewModel.tenantId = arguments?.getInt(ARG_TENANT_ID, 0) ?: 0

        mDatabind.titleLayout.titleLayout.init(
            getString(R.string.manage_address_book),
            "nav_back.png",
            "nav_add.png",
            { finish() },
            { openAddUser() },
            ThemeManager.getInstance().getCurrentTheme().textColor
        )
        mDatabind.titleLayout.line.visibility = View.GONE

        mDatabind.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mDatabind.recyclerView.adapter = mAdapter
        // Item animations are off, so expand/collapse and full resubmits redraw rows without
        // change animations.
        mDatabind.recyclerView.itemAnimator = null

        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mAdapter.getItem(position)
            // Items of any other type are ignored on tap.
            if (item is ContactUserBean) {
                openEditUser(item)
            } else if (item is ContactOrgBean) {
                mAdapter.openOrClose(position)
            }
        }

        applyCardTheme()
        bindCompanyName()
        setOrgData()
    }

    override fun createObserver() {
        super.createObserver()

        /**
         * 主题变化时刷新卡片与列表
         */
        mViewModel.themeColor.observe(viewLifecycleOwner) {
            applyCardTheme()
            mAdapter.notifyDataSetChanged()
        }

        eventViewModel.archOrgMapDataGetFinished.observe(this) {
            setOrgData()
        }
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds the list on every resume, including on return from the H5 add or edit page.
        setOrgData()
    }

    private fun applyCardTheme() {
        val theme = ThemeManager.getInstance().getCurrentTheme()
        mDatabind.llCard.shapeSolid(theme.cardBgColor, 12f, strokeDp = 0.5f)
        mDatabind.tvCompanyName.setTextColor(theme.textColor)
    }

    private fun bindCompanyName() {
        // Name lookup order: the app-level tenant name first, then the cached enterprise list,
        // else an empty string.
        val tenantName = appViewModel.getTenantName(mViewModel.tenantId).ifEmpty {
            CacheUtil.getEnterpriseList()
                .firstOrNull { it.tenantId == mViewModel.tenantId }
                ?.name
                ?: ""
        }
        mDatabind.tvCompanyName.text = tenantName
    }

    /**
     * Child orgs are cloned recursively and user and childOrgIds lists are new lists, so filtering
     * below never replaces lists in the shared map; the user objects themselves are still shared.
     */
    private fun cloneContactOrgTree(org: ContactOrgBean): ContactOrgBean {
        return ContactOrgBean(
            orgId = org.orgId,
            orgName = org.orgName,
            parentOrgId = org.parentOrgId,
            sort = org.sort,
            user = org.user?.toMutableList(),
            children = org.children?.map { cloneContactOrgTree(it) }?.toMutableList(),
            selectedChildrenNumber = org.selectedChildrenNumber,
            orgChain = org.orgChain,
            isAllSelectedChildren = org.isAllSelectedChildren,
            isSearch = org.isSearch,
            null,
            childOrgIds = org.childOrgIds?.toMutableList(),
            tenantId = org.tenantId,
            null,
            false,
        )
    }

    private fun filterSearchRemoveContactOrg(org: ContactOrgBean): ContactOrgBean? {
        val copied = cloneContactOrgTree(org)
        return filterSearchRemoveContactOrgInternal(copied)
    }

    /**
     * Returns null for an org that is hidden or whose orgId is in the tenant's removal set.
     * Otherwise it drops hidden or removed users and recurses into children, discarding children
     * that return null.
     */
    private fun filterSearchRemoveContactOrgInternal(org: ContactOrgBean): ContactOrgBean? {
        val removeOrgIds = SWContactsFilterTool.getInstance().setSearchRemoveOrgIds[org.tenantId]
        // Example: if the removal set for tenant 5 holds orgId 12, org 12 and its whole subtree
        // are dropped.
        if (org.isHide || (removeOrgIds?.contains(org.orgId) == true)) {
            return null
        }

        val removeUserIds = SWContactsFilterTool.getInstance().setSearchRemoveUserIds[org.tenantId]
        org.user = org.user
            ?.filter { !it.isHide && !(removeUserIds?.contains(it.userId) ?: false) }
            ?.toMutableList()

        org.children = org.children
            ?.mapNotNull { filterSearchRemoveContactOrgInternal(it) }
            ?.toMutableList()

        // The merged list is cleared and adding is disabled on every kept node, so the adapter
        // works from user and children alone.
        org.mergeUserAndOrgList = null
        org.canAddContact = false
        return org
    }

    private fun openAddUser() {
        WebH5Activity.openActivity(
            context = requireContext(),
            type = ApplicationType.Unknow,
            tenantId = mViewModel.tenantId,
            routerName = "addUser",
            true
        )
    }

    private fun openEditUser(contact: ContactUserBean) {
        // Ignores rapid repeated taps so only one edit page opens.
        if (ClickUtil.isFastClick()) return
        WebH5Activity.openActivity(
            context = requireContext(),
            type = ApplicationType.Unknow,
            tenantId = contact.tenantId,
            routerName = "addUser?userId=${contact.userId}",
            true
        )
    }

    /**
     * If no root exists for the tenant, it returns early and the previous list stays shown. If the
     * root itself is filtered out, the list is emptied.
     */
    private fun setOrgData() {
        // 公司
        bindCompanyName()

        // 组织
        val rootOrg = appViewModel.contactOrgMap.values.find {
            it.tenantId == mViewModel.tenantId && it.parentOrgId == 0
        } ?: return

        val rootFiltered = filterSearchRemoveContactOrg(rootOrg)
        if (rootFiltered == null) {
            mAdapter.submitList(emptyList())
            return
        }

        // Child orgs come first and the root's direct users follow, all at level 1. Example:
        // children A, B and user u1 give [A, B, u1]; A's sub-orgs and users then get level 2.
        val mapContactOrgLevel = mutableListOf<BaseContactBean>()
        rootFiltered.children?.forEach {
            setLevel(it, 1)
            mapContactOrgLevel.add(it)
        }
        rootFiltered.user?.forEach { user ->
            user.level = 1
            mapContactOrgLevel.add(user)
        }
        mAdapter.submitList(mapContactOrgLevel)
    }

    /**
     * 设置等级
     */
    private fun setLevel(itemNode: ContactOrgBean, floor: Int) {
        // A node's users sit one level below it, the same level as its child orgs.
        itemNode.level = floor
        itemNode.canAddContact = false
        itemNode.mergeUserAndOrgList = null
        itemNode.user?.forEach { it.level = floor + 1 }
        itemNode.children?.forEach { setLevel(it, floor + 1) }
    }
}
