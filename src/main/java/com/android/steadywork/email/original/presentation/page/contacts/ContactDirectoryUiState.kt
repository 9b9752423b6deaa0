/*
 * Holds one snapshot of the contacts screen: flat contact lists, department models and an
 * organization tree, plus views derived from them. Tree nodes are matched to the flat lists by id.
 * Nodes with nodeType 1 map to departments through departmentId(), and nodes with nodeType 2 map
 * to organization contacts through memberId(). A null node starts queries at organizationRoot's
 * children, falling back to organizationTree. Derived values are recomputed on every access.
 */
package com.android.steadywork.email.original.presentation.page.contacts

import com.android.steadywork.email.original.data.business.directory.WMailEmailUser
import com.android.steadywork.email.original.data.business.directory.WMailMailGroup
import com.android.steadywork.email.original.data.business.directory.WMailOrgUserTreeNode
import java.util.Locale

data class ContactDirectoryUiState(
    val organizationName: String = "",
    val organizationLogoUrl: String? = null,
    val starredContacts: List<ContactUiModel> = emptyList(),
    val personalContacts: List<ContactUiModel> = emptyList(),
    val organizationContacts: List<ContactUiModel> = emptyList(),
    val departments: List<ContactDepartmentUiModel> = emptyList(),
    val organizationRoot: WMailOrgUserTreeNode? = null,
    val organizationTree: List<WMailOrgUserTreeNode> = emptyList(),
    val mailGroups: List<WMailMailGroup> = emptyList(),
    val accountEmailUsers: List<WMailEmailUser> = emptyList(),
) {
    /**
     * distinctBy keeps the first entry, so a personal contact wins over an organization or starred
     * one with the same source and user id.
     */
    val allContacts: List<ContactUiModel>
        get() = (personalContacts + organizationContacts + starredContacts)
            .distinctBy { it.contactSource to it.contactUserId }

    /**
     * Starred contacts are searched first, so a starred entry with this id is returned before any
     * same-id entry in the other lists.
     */
    fun findContact(contactId: String): ContactUiModel? =
        starredContacts.firstOrNull { it.id == contactId } ?: allContacts.firstOrNull { it.id == contactId }

    val companies: List<ContactDepartmentUiModel>
        get() = organizationTree.mapNotNull { node -> departments.firstOrNull { it.id == node.departmentId() } }

    /**
     * Walks the tree depth-first in pre-order and returns the first matching department node; a
     * blank id returns null without walking.
     */
    fun findDepartment(departmentId: String): WMailOrgUserTreeNode? {
        if (departmentId.isBlank()) return null
        fun search(nodes: List<WMailOrgUserTreeNode>): WMailOrgUserTreeNode? {
            nodes.forEach { node ->
                if (node.nodeType == 1 && node.departmentId() == departmentId) return node
                // The return inside the inline forEach leaves search itself, so the first hit in a
                // subtree ends the whole walk.
                search(node.children)?.let { return it }
            }
            return null
        }
        return search(organizationTree)
    }

    fun directDepartments(node: WMailOrgUserTreeNode?): List<ContactDepartmentUiModel> {
        // The map is rebuilt on each call; if ids repeat, the last department wins.
        val byId = departments.associateBy { it.id }
        return directOrganizationNodes(node).filter { it.nodeType == 1 }.mapNotNull { byId[it.departmentId()] }
    }

    fun directOrganizationContacts(node: WMailOrgUserTreeNode?): List<ContactUiModel> {
        val byId = organizationContacts.associateBy { it.id }
        return directOrganizationNodes(node)
            .filter { it.nodeType == 2 }
            .mapNotNull { byId[it.memberId()] }
    }

    fun organizationContactCount(node: WMailOrgUserTreeNode?): Int =
        organizationNodes(node)
            .asSequence()
            .filter { it.nodeType == 2 && !it.name.isNullOrBlank() && !it.email.isNullOrBlank() }
            .distinctBy { it.email.orEmpty().trim().lowercase(Locale.ROOT) }
            .count()

    private fun directOrganizationNodes(node: WMailOrgUserTreeNode?): List<WMailOrgUserTreeNode> =
        node?.children ?: organizationRoot?.children ?: organizationTree

    private fun organizationNodes(node: WMailOrgUserTreeNode?): List<WMailOrgUserTreeNode> {
        fun collect(nodes: List<WMailOrgUserTreeNode>): List<WMailOrgUserTreeNode> =
            nodes.flatMap { child -> listOf(child) + collect(child.children) }

        return collect(node?.children ?: organizationRoot?.children ?: organizationTree)
    }
}
