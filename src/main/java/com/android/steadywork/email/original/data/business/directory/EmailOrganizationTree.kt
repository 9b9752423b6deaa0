/*
 * Builds a display tree of organizations and their email members from flat lists.
 * assembleEmailOrganizationTree first filters the users and indexes them by (tenant id, user id).
 * It then walks the whole organization hierarchy to gather member pictures under the same key.
 * Only after both maps are complete does convert recursively turn each organization into a node,
 * and it only reads the maps while doing so.
 */
package com.android.steadywork.email.original.data.business.directory

import com.android.steadywork.email.api.EmailContactOrganization

fun assembleEmailOrganizationTree(
    organizations: List<EmailContactOrganization>,
    emailUsers: List<WMailEmailUser>,
): List<WMailOrgUserTreeNode> {
    // Users with a userId of 0 or below, or with a null or blank email, are dropped and never
    // become member nodes.
    val validUsers = emailUsers.filter { it.userId > 0L && !it.email.isNullOrBlank() }
    // groupBy keeps every user under a key, so one (tenant, user) pair with two mailboxes yields
    // two member nodes.
    val userMap = validUsers.groupBy { it.tenantId to it.userId }
    val pictureMap = mutableMapOf<Pair<Long, Long>, String>()

    fun collectPictures(organization: EmailContactOrganization) {
        organization.memberPictures.forEach { (memberUserId, memberPicture) ->
            if (memberPicture.isNotBlank()) {
                // If the same tenant and member appear again deeper in the walk, the later picture
                // overwrites the earlier one; parents are visited before their children.
                pictureMap[organization.tenantId to memberUserId] = memberPicture
            }
        }
        organization.children.forEach(::collectPictures)
    }

    organizations.forEach(::collectPictures)
    return organizations.map { convert(userMap, pictureMap, it) }
}

private fun convert(
    userMap: Map<Pair<Long, Long>, List<WMailEmailUser>>,
    pictureMap: Map<Pair<Long, Long>, String>,
    organization: EmailContactOrganization,
): WMailOrgUserTreeNode {
    // distinct stops a repeated member id from producing nodes twice. For tenant 5, member 9,
    // users under (5, 9) and (0, 9) are combined, and distinctBy keeps the first user for each
    // tenantEmailId, so direct users win. The picture is looked up by the organization's tenant,
    // not by the user's own tenant.
    val memberNodes = organization.memberUserIds
        .distinct()
        .flatMap { memberUserId ->
            val directUsers = userMap[organization.tenantId to memberUserId].orEmpty()
            // Members of a tenant also match users stored without a tenant (tenant id 0).
            val contactMembers = if (organization.tenantId > 0L) {
                userMap[0L to memberUserId].orEmpty()
            } else {
                // An organization with tenant id 0 or below gets no extra lookup; for tenant 0 the
                // direct key already is (0, member).
                emptyList()
            }
            (directUsers + contactMembers)
                .distinctBy { it.tenantEmailId }
                .map { emailUser ->
                    WMailOrgUserTreeNode(
                        nodeKey = "member-${emailUser.tenantEmailId}",
                        nodeType = 2,
                        userId = emailUser.userId,
                        userBaseInfoId = emailUser.steadyWorkUserId,
                        tenantEmailId = emailUser.tenantEmailId,
                        name = emailUser.name,
                        email = emailUser.email,
                        picture = pictureMap[organization.tenantId to memberUserId],
                        firstLetter = emailUser.firstLetter?.takeUnless { it.isBlank() }
                            ?: emailUser.namePinyinInitials,
                        contactSource = emailUser.contactSource,
                        aliases = emailUser.mailboxAliases.orEmpty(),
                    )
                }
        }
    // Children list sub-organization nodes first, then member nodes. nodeType is 1 for
    // organizations and 2 for members.
    return WMailOrgUserTreeNode(
        nodeKey = "organization-${organization.tenantId}-${organization.id}",
        nodeType = 1,
        orgId = organization.id,
        tenantId = organization.tenantId,
        companyLogoUrl = organization.companyLogoUrl,
        isCompany = organization.isCompany,
        name = organization.name,
        children = organization.children.map { convert(userMap, pictureMap, it) } + memberNodes,
    )
}
