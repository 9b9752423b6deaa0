/*
 * Builds the address lists the compose contact picker shows from a ContactDirectoryUiState:
 * members and mail groups for search, a directory narrowed to one tenant, per-department email
 * lists and a root ordering. Almost every list is deduplicated with pickerEmailKey, so addresses
 * with equal keys count as one entry and the first one seen is kept. Mail groups are tied to
 * departments only through matching tenant ids, never through department membership.
 * pickerRootEmails and withPickerExternalContactsLast only reorder emails and never add new ones.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import com.android.steadywork.email.R
import com.android.steadywork.email.original.data.business.directory.WMailMailGroup
import com.android.steadywork.email.original.data.business.directory.WMailOrgUserTreeData
import com.android.steadywork.email.original.presentation.page.contacts.ContactDepartmentUiModel
import com.android.steadywork.email.original.presentation.page.contacts.ContactDirectoryUiState
import com.android.steadywork.email.original.presentation.page.contacts.ContactUiModel
import com.android.steadywork.email.original.presentation.page.contacts.departmentId
import com.android.steadywork.email.original.presentation.page.contacts.sortedIndexContacts
import com.android.steadywork.email.original.presentation.page.contacts.toContactDirectoryUiState

/**
 * Uses every mail group, whatever its tenant.
 */
fun ContactDirectoryUiState.composeSearchGroupContacts(): List<ContactUiModel> = mailGroups.toComposeGroupContacts()

// 写信时搜索内部成员：合并账号邮箱和别名地址，按邮箱地址去重展示。
fun ContactDirectoryUiState.composeSearchMemberContacts(): List<MailSendContact> {
    return accountEmailUsers
        .flatMap { user ->
            val account = user.email?.trim().orEmpty()
            // A blank name makes each of this user's entries show its own address as the name.
            val displayName = user.name?.trim().orEmpty()
            val aliases = user.mailboxAliases
                .orEmpty()
                .flatMap { alias -> listOfNotNull(alias.aliasAddress, alias.normalizedAliasAddress).map { it.trim() } }
            (listOf(account) + aliases)
                .filter { it.isNotBlank() }
                .distinctBy { pickerEmailKey(it) }
                .map { email -> MailSendContact(displayName.ifBlank { email }, email) }
        }
        .distinctBy { pickerEmailKey(it.email) }
}

fun ContactDirectoryUiState.forComposeTenant(tenantId: Long): ContactDirectoryUiState {
    // A tenantId of zero or less matches nothing, so the result has no organization contacts, and
    // starred contacts keep only source 2 entries.
    val tree = organizationTree.filter { tenantId > 0L && it.tenantId == tenantId }
    val groups = mailGroups.filter { tenantId > 0L && it.tenantId == tenantId }
    val tenantDirectory = WMailOrgUserTreeData(orgTree = tree, mailGroups = groups).toContactDirectoryUiState()
    val tenantContactKeys = tenantDirectory.organizationContacts.map { pickerEmailKey(it.emailKey) }.toSet()
    // Collects source 1 starred keys from the whole directory, so a contact in this tenant with
    // the same key is marked starred too.
    val externalStarredKeys = (organizationContacts.filter { it.isStarred } + starredContacts)
        .filter { it.contactSource == 1 }
        .map { pickerEmailKey(it.emailKey) }
        .toSet()
    val organizationContactsForCurrentTenant = tenantDirectory.organizationContacts.map { contact ->
        contact.copy(isStarred = contact.isStarred || pickerEmailKey(contact.emailKey) in externalStarredKeys)
    }
    // Source 2 starred contacts always stay; source 1 ones stay only when their key belongs to
    // this tenant.
    val starredForCurrentTenant = starredContacts.filter { contact ->
        contact.contactSource == 2 ||
            (contact.contactSource == 1 && pickerEmailKey(contact.emailKey) in tenantContactKeys)
    }
    return tenantDirectory.copy(
        starredContacts = starredForCurrentTenant,
        personalContacts = personalContacts,
        organizationContacts = organizationContactsForCurrentTenant
    )
}

fun ContactDirectoryUiState.pickerCompanies(): List<ContactDepartmentUiModel> = organizationTree.mapNotNull { department ->
    val departmentId = department.departmentId()
    // An existing company entry wins; otherwise a department with a non-blank name is shown only
    // if its tenant has mail groups.
    companies.firstOrNull { it.id == departmentId }
        ?: department.name?.takeIf { it.isNotBlank() && pickerGroupContacts(departmentId).isNotEmpty() }?.let { name ->
            ContactDepartmentUiModel(
                id = departmentId,
                nameKey = name.trim(),
                companyLogoUrl = department.companyLogoUrl
            )
        }
}

/**
 * allContacts comes first, so a mail group whose key matches a contact is dropped.
 */
fun ContactDirectoryUiState.pickerContacts(): List<ContactUiModel> = (allContacts + pickerGroupContacts())
    .distinctBy { pickerEmailKey(it.emailKey) }

fun ContactDirectoryUiState.pickerDirectoryEmails(id: String): List<String> = collectPickerDirectoryEmails(id)
    .distinctBy { pickerEmailKey(it) }

/**
 * Returns the department's own contacts in index order, then each sub-department's list
 * recursively, then the tenant's mail groups. Repeats across levels are removed by the caller. An
 * unknown id yields only groups whose tree entry has that id.
 */
private fun ContactDirectoryUiState.collectPickerDirectoryEmails(id: String): List<String> {
    val department = findDepartment(id)
    val subDepartments = department?.let { directDepartments(it) }.orEmpty()
    val departmentContacts = department?.let { directOrganizationContacts(it) }.orEmpty()
    return sortedIndexContacts(departmentContacts).map { it.emailKey } +
        subDepartments.flatMap { collectPickerDirectoryEmails(it.id) } +
        sortedIndexContacts(pickerGroupContacts(id)).map { it.emailKey }
}

fun ContactDirectoryUiState.pickerExternalEmailKeys(): Set<String> {
    val tenantContacts = organizationContacts + pickerGroupContacts()
    // External means a personal or source 2 starred address whose key is in neither the tenant's
    // contacts nor its mail groups.
    val ownActualEmailKeys = (personalContacts + starredContacts.filter { it.contactSource == 2 })
        .map { pickerEmailKey(it.emailKey) }
        .toSet()
    val tenantEmailKeys = tenantContacts.map { pickerEmailKey(it.emailKey) }.toSet()
    return ownActualEmailKeys - tenantEmailKeys
}

fun ContactDirectoryUiState.pickerGroupContacts(departmentId: String? = null): List<ContactUiModel> {
    // A null departmentId takes the tenants of all tree entries; tenant ids of zero or less are
    // ignored.
    val tenantIds = organizationTree
        .filter { department -> departmentId == null || department.departmentId() == departmentId }
        .map { it.tenantId }
        .filter { it > 0L }
        .toSet()
    return mailGroups
        .filter { it.tenantId in tenantIds }
        .toComposeGroupContacts()
}

// 先按公司目录和个人联系人的顺序排列给定联系人，其余联系人按索引排序追加在后。
fun ContactDirectoryUiState.pickerRootEmails(contacts: List<ContactUiModel>): List<String> {
    // Each key is removed once it is placed, so every contact appears exactly once. Example:
    // contacts a, b, c and directory order c, x, a give c, a, then b. x is dropped because it is
    // not in contacts.
    val remaining = contacts.associateBy { pickerEmailKey(it.emailKey) }.toMutableMap()
    return (
        pickerCompanies().flatMap { pickerDirectoryEmails(it.id) } +
            sortedIndexContacts(personalContacts).map { it.emailKey }
        )
        .mapNotNull { remaining.remove(pickerEmailKey(it))?.emailKey }
        .let { it + sortedIndexContacts(remaining.values.toList()).map { contact -> contact.emailKey } }
}

private fun List<WMailMailGroup>.toComposeGroupContacts(): List<ContactUiModel> {
    // Falls back to the normalized address; a group with neither address is skipped.
    return mapNotNull { group ->
        val email = group.groupAddress?.trim()?.takeIf { it.isNotBlank() }
            ?: group.normalizedGroupAddress?.trim()?.takeIf { it.isNotBlank() }
            ?: return@mapNotNull null
        ContactUiModel(
            id = "mail-group-${group.tenantId}-${group.id}",
            nameKey = group.groupName?.trim()?.takeIf { it.isNotBlank() } ?: email,
            emailKey = email,
            avatarColorRes = R.color.email_home_3b82f6,
            customContactId = group.id,
            contactSource = 3
        )
    }.distinctBy { pickerEmailKey(it.emailKey) }
}

fun List<String>.withPickerExternalContactsLast(externalEmailKeys: Set<String>): List<String> {
    // A stable split: [a, e, b] with external {e} gives [a, b, e].
    val internal = filter { pickerEmailKey(it) !in externalEmailKeys }
    val external = filter { pickerEmailKey(it) in externalEmailKeys }
    return internal + external
}
