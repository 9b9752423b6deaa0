/*
 * Declares the suspendable account-settings operations: refreshing or reading the cached tenant
 * mail config, listing signatures, reading and setting a default signature per type, and updating
 * an avatar. Every operation except cachedMailConfig wraps its outcome in ApiResult;
 * cachedMailConfig returns a plain nullable model.
 */
package com.android.steadywork.email.original.data.business.accountsettings

import com.android.steadywork.email.original.data.network.ApiResult

interface WMailAccountSettingsGateway {
    suspend fun refreshMailConfig(): ApiResult<TenantMailConfigModel>
    suspend fun cachedMailConfig(): TenantMailConfigModel?
    suspend fun getSignatures(): ApiResult<List<TenantSignatureItemModel>>
    suspend fun getSignatures(tenantId: Int): ApiResult<List<TenantSignatureItemModel>>
    /**
     * A successful result may still carry null, so callers must tell an absent default apart from
     * a failed call.
     */
    suspend fun getUserDefaultSignature(type: UserDefaultSignatureType): ApiResult<UserDefaultSignatureModel?>
    suspend fun getUserDefaultSignature(
        tenantId: Int,
        tenantEmailId: Long,
        type: UserDefaultSignatureType,
    ): ApiResult<UserDefaultSignatureModel?>

    suspend fun setUserDefaultSignature(
        tenantId: Int,
        tenantEmailId: Long,
        signatureId: Long,
        type: UserDefaultSignatureType,
    ): ApiResult<Unit>

    suspend fun updateAvatar(
        tenantEmailId: Long,
        avatarUrl: String,
        accessToken: String? = null,
    ): ApiResult<Unit>
}
