package com.android.steadywork.email.api

/**
 * The company mail session of the business backend: its addresses, the signed-in mailbox and the
 * headers that authorize each request.
 */
interface EmailRemoteFileAccess {
    val baseUrl: String
    val downloadUrl: String
    val businessBaseUrl: String
    val tenantId: Int
    val tenantEmailId: Long
    val emailAddress: String
    val userId: Long

    fun requestHeaders(): Map<String, String>

    /** An absolute picture URL for a contact's avatar path, or null when there is none. */
    fun resolveContactPicture(picturePath: String?): String?

    /** The organization trees of the session's own tenant. */
    suspend fun loadContactOrganizations(): List<EmailContactOrganization> =
        loadContactOrganizations(listOf(tenantId.toLong()))

    suspend fun loadContactOrganizations(orgIds: List<Long>): List<EmailContactOrganization>
}
