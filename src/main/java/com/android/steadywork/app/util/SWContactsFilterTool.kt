package com.android.steadywork.app.util

import com.android.steadywork.app.appViewModel
import com.android.steadywork.data.model.bean.contact.ContactOrgBean

/**
 * Builds a tenant's organisation tree from the flat list that api returns, and keeps per tenant
 * the organisations that the signed-in user belongs to and the organisations and users that are
 * left out of contact searches (an organisation not marked isSearch, with all below it, and the
 * users who belong to none but such organisations).
 */
class SWContactsFilterTool private constructor() {

    /** tenantId -> (orgId -> organisation of the signed-in user). */
    val myOrgsMap: HashMap<Int, HashMap<Int, ContactOrgBean>> = HashMap()

    /** tenantId -> ids of the organisations left out of searches. */
    val setSearchRemoveOrgIds: HashMap<Int, MutableSet<Int>> = HashMap()

    /** tenantId -> ids of the users left out of searches. */
    val setSearchRemoveUserIds: HashMap<Int, MutableSet<Long>> = HashMap()

    /** Links the organisations of [tenantId] into a tree and returns its root. */
    @Synchronized
    fun builtOrgTree(tenantId: Int, organization: List<ContactOrgBean?>): ContactOrgBean {
        val orgs = organization.filterNotNull()
        val byParent = orgs.groupBy { it.parentOrgId }
        orgs.forEach { org ->
            org.tenantId = tenantId
            org.children = byParent[org.orgId].orEmpty().filter { it !== org }.sorted()
            org.children?.forEach { it.parentNode = org }
            org.childOrgIds = org.children?.map { it.orgId }
            org.mergeUserAndOrgList = null
        }
        val ids = orgs.map { it.orgId }.toSet()
        val roots = orgs.filter { it.parentOrgId == 0 || it.parentOrgId !in ids }.sorted()
        roots.forEach { it.parentNode = null }

        val removedOrgs = HashSet<Int>()
        fun remove(org: ContactOrgBean) {
            if (removedOrgs.add(org.orgId)) org.children?.forEach { remove(it) }
        }
        orgs.filter { !it.isSearch }.forEach { remove(it) }
        val kept = HashSet<Long>()
        val inRemoved = HashSet<Long>()
        orgs.forEach { org ->
            org.user?.forEach { if (org.orgId in removedOrgs) inRemoved.add(it.userId) else kept.add(it.userId) }
        }
        setSearchRemoveOrgIds[tenantId] = removedOrgs
        setSearchRemoveUserIds[tenantId] = (inRemoved - kept).toMutableSet()

        val myUserId = appViewModel.getMyUserInfo(tenantId)?.userId
        myOrgsMap[tenantId] = HashMap<Int, ContactOrgBean>().apply {
            orgs.filter { org -> myUserId != null && org.user?.any { it.userId == myUserId } == true }
                .forEach { put(it.orgId, it) }
        }
        return roots.firstOrNull() ?: ContactOrgBean(tenantId = tenantId)
    }

    companion object {
        @get:JvmName("requireInstance")
        val instance: SWContactsFilterTool by lazy { SWContactsFilterTool() }

        @JvmStatic
        fun getInstance(): SWContactsFilterTool = instance
    }
}
