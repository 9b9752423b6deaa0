/*
 * Turns a directory response into the contacts-page state. Starred entries are mapped first. The
 * organisation tree is then walked depth-first to collect department rows and member contacts, and
 * custom contacts are mapped last. A member or custom contact is marked starred when the starred
 * list holds an entry with the same source and user id. Each list keeps only its first occurrence
 * per key, and avatar colors cycle through a fixed palette by position.
 */
package com.android.steadywork.email.original.presentation.page.contacts

import com.android.steadywork.email.R
import com.android.steadywork.email.original.data.business.directory.WMailOrgUserTreeData
import com.android.steadywork.email.original.data.business.directory.WMailOrgUserTreeNode

/**
 * Falls back to the org ids and trimmed name when the node key is blank, e.g. orgId 5, parentOrgId
 * 1, name " Sales " gives "organization-5-1-Sales".
 */
fun WMailOrgUserTreeNode.departmentId(): String {
    return nodeKey?.trim()?.ifBlank { null }
        ?: "organization-$orgId-$parentOrgId-${name?.trim().orEmpty()}"
}

// True when this node or any of its descendants is a member with both a name and an email.
private fun WMailOrgUserTreeNode.hasEmailMember(): Boolean {
    if (nodeType == NODE_TYPE_MEMBER && !name.isNullOrBlank() && !email.isNullOrBlank()) {
        return true
    }
    return children.any { it.hasEmailMember() }
}

/**
 * Same fallback scheme as departmentId, e.g. userId 7 and tenantEmailId 3 give "user-7-3".
 */
internal fun WMailOrgUserTreeNode.memberId(): String {
    return nodeKey?.trim()?.ifBlank { null } ?: "user-$userId-$tenantEmailId"
}

fun WMailOrgUserTreeData.toContactDirectoryUiState(): ContactDirectoryUiState {
    val starredContacts = mutableListOf<ContactUiModel>()
    // Blank-email entries are skipped, but the index still advances, so colors follow the position
    // in the source list. customContactId is set only for source 2 with a positive id.
    this.starredContacts.orEmpty().forEachIndexed { index, contact ->
        val name = contact.name?.trim().orEmpty()
        val email = contact.email?.trim().orEmpty()
        if (email.isNotBlank()) {
            starredContacts.add(
                ContactUiModel(
                    id = "starred-${contact.contactSource}-${contact.contactUserId}-${email.lowercase()}",
                    nameKey = name,
                    emailKey = email,
                    avatarColorRes = avatarColors[index % avatarColors.size],
                    customContactId = contact.contactUserId.takeIf { contact.contactSource == 2 && it > 0L },
                    firstLetter = contact.firstLetter,
                    contactUserId = contact.contactUserId,
                    contactSource = contact.contactSource,
                    isStarred = true,
                    picture = contact.picture,
                ),
            )
        }
    }
    val tenantEmailUsers = mutableListOf<ContactUiModel>()
    val customContacts = mutableListOf<ContactUiModel>()
    val departments = mutableListOf<ContactDepartmentUiModel>()

    // Paths join the non-blank names with "/", so a root "Sales" with child "East" gives
    // "Sales/East" and never a leading or double slash.
    fun visit(node: WMailOrgUserTreeNode, parentName: String, fromRoot: Boolean) {
        val name = node.name?.trim().orEmpty()
        val path = listOf(parentName, name).filter { it.isNotBlank() }.joinToString("/")
        // hasEmailMember re-walks the whole subtree for every named organisation node visited.
        if (node.nodeType == NODE_TYPE_ORGANIZATION && !fromRoot && name.isNotBlank() && node.hasEmailMember()) {
            departments.add(
                ContactDepartmentUiModel(
                    node.departmentId(),
                    name,
                    path,
                    node.email.orEmpty(),
                    node.companyLogoUrl,
                    node.isCompany,
                ),
            )
        }
        if (node.nodeType == NODE_TYPE_MEMBER) {
            val email = node.email?.trim().orEmpty()
            if (email.isNotBlank()) {
                // The color index is the member count before this add, so members cycle the
                // palette independently of the other lists. A node is starred by its own flag or
                // by a source 1 starred entry with its tenantEmailId.
                tenantEmailUsers.add(
                    ContactUiModel(
                        id = node.memberId(),
                        nameKey = name,
                        emailKey = email,
                        avatarColorRes = avatarColors[tenantEmailUsers.size % avatarColors.size],
                        contactUserId = node.tenantEmailId,
                        contactSource = 1,
                        isStarred = node.isStarred || this.starredContacts.orEmpty()
                            .any { it.contactSource == 1 && it.contactUserId == node.tenantEmailId },
                        picture = node.picture,
                        firstLetter = node.firstLetter,
                    ),
                )
            }
        }
        // Children are visited after their parent, so departments come out in pre-order and
        // inherit this node's path.
        node.children.orEmpty().forEach { child -> visit(child, path, false) }
    }

    orgTree.orEmpty().forEach { root -> visit(root, "", false) }
    this.customContacts.orEmpty().forEach { contact ->
        val name = contact.name?.trim().orEmpty()
        val email = contact.email?.trim().orEmpty()
        // Custom contacts without an email are dropped and do not consume a color slot.
        if (email.isBlank()) return@forEach
        customContacts.add(
            ContactUiModel(
                id = "custom-${contact.id}",
                nameKey = name,
                emailKey = email,
                avatarColorRes = avatarColors[customContacts.size % avatarColors.size],
                customContactId = contact.id.takeIf { it > 0L },
                contactUserId = contact.id,
                contactSource = 2,
                isStarred = this.starredContacts.orEmpty().any { it.contactSource == 2 && it.contactUserId == contact.id },
                picture = contact.picture,
                firstLetter = contact.firstLetter,
            ),
        )
    }
    val companyLogoUrl = this.orgTree?.firstOrNull()?.companyLogoUrl
    // distinctBy keeps the first entry per key: source and user id for starred, lowercase email
    // for custom and member contacts, id for departments. The logo comes from the first root only.
    return ContactDirectoryUiState(
        "",
        companyLogoUrl,
        starredContacts.distinctBy { it.contactSource to it.contactUserId },
        customContacts.distinctBy { it.emailKey.lowercase() },
        tenantEmailUsers.distinctBy { it.emailKey.lowercase() },
        departments.distinctBy { it.id },
        null,
        this.orgTree,
        this.mailGroups.orEmpty(),
        this.emailUsers.orEmpty(),
    )
}

/**
 * Selected by index modulo 5, so the sixth entry (index 5) wraps back to the first color.
 */
private val avatarColors = intArrayOf(
    R.color.email_home_afd230,
    R.color.email_home_f6603b,
    R.color.email_home_8b5cf6,
    R.color.email_home_3b82f6,
    R.color.email_home_ff9900,
)

/**
 * Values compared against nodeType to tell organisation nodes from member nodes.
 */
private const val NODE_TYPE_ORGANIZATION = 1
private const val NODE_TYPE_MEMBER = 2
