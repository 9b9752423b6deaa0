/*
 * Replaces the cached organization data with a fresh server response. It caches the raw list,
 * drops entries for tenants absent from the response, then stores each tenant's response, org list
 * and built org tree. It finishes on the main thread, where the result is published.
 */
package com.android.steadywork.ui.fragment.contact

import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.ext.removeIf
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.SWContactsFilterTool
import com.android.steadywork.data.model.bean.contact.ContactOrgBean
import com.android.steadywork.data.model.bean.resp.ContactOrgResp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ApplyAllOrgResultWork(
    resp: List<ContactOrgResp>,
    fragment: ContactHomeFragment,
) {
    CacheUtil.setAllOrgUserList(resp.toMutableList())
    val tenantIdSet = HashSet<Int>()
    for (contactOrgResp in resp) {
        tenantIdSet.add(contactOrgResp.tenantId)
    }

    // Stale tenants are removed first, so a tenant missing from the response leaves no old entry
    // behind, and the loop below overwrites the rest.
    appViewModel.archOrgMap.keys.retainAll(tenantIdSet)

    appViewModel.allOrgList.keys.retainAll(tenantIdSet)

    appViewModel.orgBeanTreeMap.keys.retainAll(tenantIdSet)

    appViewModel.contactOrgMap.removeIf { _: Int, b: ContactOrgBean ->
        !tenantIdSet.contains(b.tenantId)
    }

    for (contactOrgResp in resp) {
        for (contactOrgBean in contactOrgResp.organization) {
            // Each org is stamped with its owner tenant before being stored and built into a tree.
            contactOrgBean.tenantId = contactOrgResp.tenantId
        }
        appViewModel.archOrgMap[contactOrgResp.tenantId] = contactOrgResp
        appViewModel.allOrgList[contactOrgResp.tenantId] = contactOrgResp.organization
        // A tenant with no orgs gets no tree, so the commit can set the current org to null for
        // it.
        if (!contactOrgResp.organization.isEmpty()) {
            val contactOrgBean = SWContactsFilterTool.getInstance()
                .builtOrgTree(contactOrgResp.tenantId, contactOrgResp.organization)
            fragment.handleLocalContactOrgTree(contactOrgBean)
            appViewModel.orgBeanTreeMap[contactOrgResp.tenantId] = contactOrgBean
        }
    }

    // The commit runs on the main thread only after every map is filled.
    withContext(Dispatchers.Main) {
        ApplyAllOrgResultCommit(fragment)
    }
}
