package com.android.steadywork.email

import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.network.apiService
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.data.model.bean.contact.ContactTreeOrgBean
import com.android.steadywork.email.api.EmailContactOrganization
import com.android.steadywork.email.api.EmailRemoteFileAccess
import com.android.steadywork.email.original.data.business.auth.WMailAccountListItem
import com.yz.fastimage.FastImageView

/**
 * Implementation of [EmailRemoteFileAccess] for the business session. Request headers come from
 * [WMailHostAuthorization].
 */
internal class EmailBusinessSessionAccess(
    override val baseUrl: String,
    override val downloadUrl: String,
    override val businessBaseUrl: String,
    override val tenantId: Int,
    override val tenantEmailId: Long,
    accountListItem: WMailAccountListItem,
    override val emailAddress: String,
    private val authorization: WMailHostAuthorization
) : EmailRemoteFileAccess {

    override val userId: Long = accountListItem.userId

    /**
     * Avatar path values from the server API may be in partial formats (such as `/xxx.png`, `xxx.png`,
     * or already prefixed `http://` / `https://`). Paths that are not absolute get
     * `STEADY_IMAGE_AVATAR_URL` prepended.
     */
    override fun resolveContactPicture(picturePath: String?): String? {
        // Null, empty or whitespace-only paths yield null.
        val raw = picturePath?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        // Default avatar names yield no picture.
        if (raw == "default_avatar.png" || raw == "default_avatar") return null
        // The scheme match ignores case. A path like "/a.png" is appended as is, giving the base
        // followed by "/a.png".
        return if (raw.startsWith("https://", ignoreCase = true) || raw.startsWith("http://", ignoreCase = true)) {
            raw
        } else {
            "${FastImageView.STEADY_IMAGE_AVATAR_URL}$raw"
        }
    }

    override suspend fun loadContactOrganizations(): List<EmailContactOrganization> {
        return super.loadContactOrganizations()
    }

    /**
     * Loads the visible (`isShow=true`) organization trees of the requested tenants, ordered as in
     * `appViewModel.enterpriseList`. Names and logos come from `appViewModel.enterpriseList`
     * and the cached `CacheUtil.getEnterpriseList()`.
     */
    override suspend fun loadContactOrganizations(orgIds: List<Long>): List<EmailContactOrganization> {
        requestHeaders()
        // Only ids in 1..Int.MAX_VALUE are kept, so 0, negatives and values such as 3_000_000_000
        // are dropped. If none remain, no request is made and the result is empty.
        val requestedTenantIds = orgIds
            .asSequence()
            .filter { value -> value in 1L..Int.MAX_VALUE.toLong() }
            .map { value -> value.toInt() }
            .toSet()
        // Known enterprises come first in their list order, then requested ids not in that list.
        // Example: enterprise order [5, 3] with requested {3, 9} gives [3, 9].
        val tenantIds = appViewModel.enterpriseList.value.orEmpty()
            .map { it.tenantId }
            .plus(requestedTenantIds)
            .distinct()
            .filter { tenantId -> tenantId in requestedTenantIds }
        requestHeaders()
        val enterpriseList = appViewModel.enterpriseList.value.orEmpty() + CacheUtil.getEnterpriseList()
        // associateBy keeps the last entry per tenant, so cached enterprises override live ones
        // with the same tenantId here.
        val logoByTenant = enterpriseList.associateBy(EnterpriseInfo::tenantId)
        return tenantIds
            .flatMap { tenantId ->
                requestHeaders()
                val response = apiService.getOrgTree(tenantId, true)
                // One failed tenant aborts the whole load with IllegalStateException, and results
                // already fetched for other tenants are discarded.
                if (!response.isSuccess) error("Check failed.")
                requestHeaders()
                val key = tenantId.toLong()
                response.data
                    .filter { it.isShow }
                    .map { bean ->
                        val organization = bean.convert(logoByTenant, this, key)
                        // Every visible top-level node is marked as a root and takes the
                        // enterprise name when that name is not blank.
                        organization.copy(
                            name = logoByTenant[tenantId]?.name?.takeIf { it.isNotBlank() }
                                ?: organization.name,
                            isCompany = true
                        )
                    }
            }
    }

    override fun requestHeaders(): Map<String, String> = authorization.headers()

    /**
     * Convert the organization tree [ContactTreeOrgBean] returned by the business API to [EmailContactOrganization]
     *
     * @param tenantId Enterprise/tenant ID
     * @param logoByTenant Company information map for filling out organization tree avatar
     */
    private fun ContactTreeOrgBean.convert(
        logoByTenant: Map<Int, EnterpriseInfo>,
        session: EmailBusinessSessionAccess,
        tenantId: Long
    ): EmailContactOrganization {
        // Hidden nodes drop their whole subtree. If a userId repeats, toMap keeps the last picture
        // for it.
        return EmailContactOrganization(
            id = id,
            name = orgName,
            memberUserIds = (user ?: emptyList()).filter { it.isShow }.map { it.userId.toLong() },
            children = (children ?: emptyList()).filter { it.isShow }.map { it.convert(logoByTenant, session, tenantId) },
            companyLogoUrl = companyLogo(logoByTenant, tenantId.toInt()),
            isCompany = parentOrgId == 0,
            memberPictures = user.orEmpty()
                .filter { it.isShow }
                .mapNotNull { contact ->
                    session.resolveContactPicture(contact.avatar)?.let { picture ->
                        contact.userId.toLong() to picture
                    }
                }
                .toMap(),
            tenantId = tenantId
        )
    }

    /**
     * Logo of the given tenant, taken from the matching enterprise in `appViewModel.enterpriseList`,
     * else from [logoByTenant]. Empty values and default avatar names yield null.
     */
    private fun companyLogo(logoByTenant: Map<Int, EnterpriseInfo>, tenantId: Int): String? {
        val orgLogo = (appViewModel.enterpriseList.value
            ?.firstOrNull { enterprise -> enterprise.tenantId == tenantId }
            ?: logoByTenant[tenantId])
            ?.floatBallOrgLogo
        return orgLogo
            ?.trim()
            ?.takeIf { logo -> logo.isNotEmpty() && logo != "default_avatar.png" && logo != "default_avatar" }
            ?.let { logo ->
                if (logo.startsWith("http", ignoreCase = false)) {
                    logo
                } else {
                    "${FastImageView.STEADY_IMAGE_AVATAR_URL}$logo"
                }
            }
    }
}
