/*
 * Builds the mail directory from remote services and answers contact, star and group-visibility
 * requests, with each public call switched to the IO dispatcher. load fetches the organization
 * user tree for the current tenantEmailId and resolves each user's picture. It then loads
 * organizations for the users' tenants, assembles a tree and collects member pictures from that
 * tree. Those pictures are applied to source-1 starred contacts and to the user list. Contact and
 * star operations each wrap one service call in NetworkExecutor. Group visibility results are
 * filtered by visibleGroupAddresses using trimmed, lowercased addresses.
 */
package com.android.steadywork.email.original.data.business.directory

import com.android.steadywork.email.api.EmailRemoteFileAccess
import com.android.steadywork.email.original.data.network.ApiResult
import com.android.steadywork.email.original.data.network.NetworkExecutor
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Implements WMailContactsGateway with two Retrofit-style services plus access, which supplies
 * tenantEmailId, headers, pictures and organizations.
 */
class WMailDirectoryRepository(
    private val service: WMailDirectoryApiService,
    private val groupVisibilityService: WMailGroupVisibilityApiService,
    private val access: EmailRemoteFileAccess
) : WMailContactsGateway {
    /**
     * Cancellation is rethrown so coroutine cancellation still propagates; any other exception
     * becomes Failure with code -2301.
     */
    override suspend fun load(): ApiResult<WMailOrgUserTreeData> =
        withContext(Dispatchers.IO) {
            try {
                access.requestHeaders()
                coroutineScope {
                    val remote = NetworkExecutor.executeNonNull {
                        // check throws IllegalStateException when tenantEmailId is zero or
                        // negative, so no request is sent for it.
                        check(access.tenantEmailId > 0)
                        service.getOrgUserTree(
                            WMailOrgUserTreeRequest(access.tenantEmailId)
                        )
                    }
                    when (remote) {
                        is ApiResult.Failure -> remote
                        is ApiResult.Success -> {
                            val data = remote.data
                            // A null emailUsers list is treated as empty, giving an empty tree
                            // rather than an error.
                            val users = data.emailUsers.orEmpty().map { user ->
                                user.copy(picture = access.resolveContactPicture(user.picture))
                            }
                            // Non-positive tenant ids are dropped and duplicates removed, so [5,
                            // 5, 0, 7] requests organizations 5 and 7.
                            val organizations = access.loadContactOrganizations(
                                users.map { it.tenantId }.filter { it > 0L }.distinct()
                            )
                            val tree = assembleEmailOrganizationTree(organizations, users)
                            // If a tenantEmailId appears in several member nodes, toMap keeps the
                            // picture from the last one in depth-first order.
                            val picturesByTenant = memberPictures(tree).toMap()

                            access.requestHeaders()
                            // Only contacts with contactSource 1 take a tree picture, looked up by
                            // contactUserId; all others are copied with their picture unchanged.
                            val starredContacts = data.starredContacts.orEmpty().map { contact ->
                                if (contact.contactSource == 1) {
                                    contact.copy(
                                        picture = picture(
                                            picturesByTenant,
                                            contact.contactUserId,
                                            contact.picture
                                        )
                                    )
                                } else {
                                    contact.copy()
                                }
                            }
                            // Users already hold resolved pictures, but a tree picture for the
                            // same tenantEmailId takes precedence.
                            val groups = users.map { user ->
                                user.copy(
                                    picture = picture(
                                        picturesByTenant,
                                        user.tenantEmailId,
                                        user.picture
                                    )
                                )
                            }
                            // Arguments are positional, so they bind to the first three
                            // constructor parameters of the data class in declaration order.
                            ApiResult.Success(
                                data.copy(
                                    starredContacts,
                                    groups,
                                    tree
                                )
                            )
                        }
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ApiResult.Failure(-2301, "Directory unavailable", e)
            }
        }

    override suspend fun getContact(id: Long): ApiResult<WMailContactDetail> =
        withContext(Dispatchers.IO) { NetworkExecutor.executeNonNull { service.getContact(id) } }

    override suspend fun addContact(request: WMailAddContactRequest): ApiResult<Unit> =
        withContext(Dispatchers.IO) { NetworkExecutor.executeUnit { service.addContact(request) } }

    override suspend fun updateContact(request: WMailUpdateContactRequest): ApiResult<Unit> =
        withContext(Dispatchers.IO) { NetworkExecutor.executeUnit { service.updateContact(request) } }

    override suspend fun deleteContact(id: Long): ApiResult<Unit> =
        withContext(Dispatchers.IO) { NetworkExecutor.executeUnit { service.deleteContact(id) } }

    override suspend fun setStar(request: WMailStarredContactRequest, starred: Boolean): ApiResult<Unit> =
        withContext(Dispatchers.IO) {
            NetworkExecutor.executeUnit {
                // The request's tenantEmailId is overwritten with the current one, whatever the
                // caller set.
                access.requestHeaders()
                check(access.tenantEmailId > 0)
                val authenticated = request.copy(tenantEmailId = access.tenantEmailId)
                if (starred) service.addStar(authenticated) else service.removeStar(authenticated)
            }
        }

    override suspend fun visibleMailGroups(
        mailbox: String,
        groups: List<String>
    ): ApiResult<Set<String>> = withContext(Dispatchers.IO) {
        access.requestHeaders()
        when (
            val result = NetworkExecutor.executeNonNull {
                // Sends one [mailbox, group] pair per requested group, so three groups produce
                // three pairs.
                groupVisibilityService.query(
                    WMailGroupVisibilityRequest(
                        groups.map { listOf(mailbox, it) }
                    )
                )
            }
        ) {
            is ApiResult.Success -> ApiResult.Success(
                visibleGroupAddresses(mailbox, groups, result.data)
            )
            is ApiResult.Failure -> result
        }
    }

    /**
     * Walks the tree depth-first, listing a parent before its children. Only nodeType 2 nodes with
     * a positive tenantEmailId contribute, even when their picture is null.
     */
    private fun memberPictures(nodes: List<WMailOrgUserTreeNode>): List<
        Pair<Long, String?>
        > = nodes.flatMap { node ->
        (if (node.nodeType == 2 && node.tenantEmailId > 0L) {
            listOf(node.tenantEmailId to node.picture)
        } else {
            emptyList()
        }) + memberPictures(node.children)
    }

    private fun picture(
        loadedPictures: Map<Long, String?>,
        tenantEmailId: Long,
        fallback: String?
    ): String? {
        // containsKey is used instead of a null check, so a member whose tree picture is null
        // yields null instead of the resolved fallback.
        return if (loadedPictures.containsKey(tenantEmailId)) {
            loadedPictures[tenantEmailId]
        } else {
            access.resolveContactPicture(fallback)
        }
    }
}

private fun normalizeGroupAddress(value: String): String {
    return value.trim().lowercase(Locale.ROOT)
}

/**
 * Returns the normalized group addresses from [groups] that the [responses] mark as visible for [mailbox].
 */
fun visibleGroupAddresses(
    mailbox: String,
    groups: List<String>,
    responses: List<WMailGroupVisibilityData>
): Set<String> {
    val normalizedMailboxAddress = normalizeGroupAddress(mailbox)
    val normalizedRequestedGroups = groups
        .map(::normalizeGroupAddress)
        .toSet()
    // A result counts only if it is visible, matches the mailbox after normalization and names a
    // requested group. For mailbox "A@x" and groups ["G@x"], a visible result ("a@x", " g@x")
    // yields {"g@x"}. Duplicates collapse in the set.
    return responses.flatMap { it.results }
        .asSequence()
        .filter { it.isVisible && normalizeGroupAddress(it.mailbox) == normalizedMailboxAddress }
        .map { normalizeGroupAddress(it.group) }
        .filter { it in normalizedRequestedGroups }
        .toSet()
}
