/*
 * Wraps the account-settings API (signature lists, default signatures, avatar updates and tenant
 * mail config) so that each network call runs on the IO dispatcher and returns an ApiResult. Every
 * network method first checks the stored session and its arguments, and returns a Failure with a
 * local negative code without sending anything when a check fails. Only then does it hand the
 * service call to NetworkExecutor. Mail config is also cached per session in a config store.
 * Refreshes write to that store under a lock with version counters, so an older response cannot
 * replace a newer one.
 */
package com.android.steadywork.email.original.data.business.accountsettings

import com.android.steadywork.email.original.data.auth.WMailSessionStore
import com.android.steadywork.email.original.data.network.ApiResult
import com.android.steadywork.email.original.data.network.NetworkExecutor
import com.android.steadywork.email.original.data.network.toBearerAuthorization
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The service, session store and config store are injected, and the dispatcher defaults to
 * Dispatchers.IO so that tests can substitute one.
 */
class WMailAccountSettingsRepository(
    private val service: WMailAccountSettingsApiService,
    private val sessionStore: WMailSessionStore,
    private val configStore: WMailConfigStore,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : WMailAccountSettingsGateway {
    /**
     * Guards both version counters below, because concurrent refreshes read and write them from IO
     * threads.
     */
    private val mailConfigLock = Any()
    /**
     * Raised once per refresh that passes the session check, so each such call gets a unique,
     * increasing number.
     */
    private var mailConfigRequestVersion = 0L
    /**
     * Version of the last refresh whose response was written to the config store; it starts at 0,
     * so the first successful refresh always qualifies.
     */
    private var savedMailConfigVersion = 0L

    /**
     * Returns null instead of a Failure when there is no session or its userId or tenantId is not
     * positive; otherwise it reads whatever is stored for that session.
     */
    override suspend fun cachedMailConfig(): TenantMailConfigModel? = withContext(ioDispatcher) {
        val session = sessionStore.currentSession()?.takeIf { it.userId > 0 && it.tenantId > 0 }
            ?: return@withContext null
        configStore.read(session)
    }

    /**
     * Takes the tenant from the session, so a missing session and a tenantId of 0 both report
     * CODE_NO_SESSION.
     */
    override suspend fun getSignatures(): ApiResult<List<TenantSignatureItemModel>> = withContext(ioDispatcher) {
        val session = sessionStore.currentSession()
        val tenantId = session?.tenantId ?: 0
        if (tenantId <= 0) {
            return@withContext ApiResult.Failure(
                code = CODE_NO_SESSION,
                message = "WMail tenant session is unavailable",
            )
        }
        NetworkExecutor.executeNonNull {
            service.getSignatures(
                tenantId = tenantId,
            )
        }
    }

    /**
     * With an explicit tenantId, a missing session and a bad id get separate codes, and the id is
     * not compared with the session's own tenant.
     */
    override suspend fun getSignatures(tenantId: Int): ApiResult<List<TenantSignatureItemModel>> =
        withContext(ioDispatcher) {
            if (sessionStore.currentSession() == null) {
                return@withContext ApiResult.Failure(
                    code = CODE_NO_SESSION,
                    message = "WMail tenant session is unavailable",
                )
            }
            if (tenantId <= 0) {
                return@withContext ApiResult.Failure(
                    code = CODE_INVALID_SIGNATURE_LIST_REQUEST,
                    message = "WMail signature list request is invalid",
                )
            }
            NetworkExecutor.executeNonNull {
                service.getSignatures(
                    tenantId = tenantId,
                )
            }
        }

    /**
     * Both ids come from the session, so a missing session here reports
     * CODE_INVALID_DEFAULT_SIGNATURE_REQUEST rather than CODE_NO_SESSION.
     */
    override suspend fun getUserDefaultSignature(
        type: UserDefaultSignatureType,
    ): ApiResult<UserDefaultSignatureModel?> = withContext(ioDispatcher) {
        val session = sessionStore.currentSession()
        val tenantId = session?.tenantId ?: 0
        val tenantEmailId = session?.tenantEmailId ?: 0L
        if (tenantId <= 0 || tenantEmailId <= 0L) {
            return@withContext ApiResult.Failure(
                code = CODE_INVALID_DEFAULT_SIGNATURE_REQUEST,
                message = "WMail default signature request is invalid",
            )
        }
        // The nullable result type lets a success carry no default signature.
        NetworkExecutor.executeNullable {
            service.getUserDefaultSignature(
                tenantId = tenantId,
                tenantEmailId = tenantEmailId,
                signatureType = type.value,
            )
        }
    }

    override suspend fun getUserDefaultSignature(
        tenantId: Int,
        tenantEmailId: Long,
        type: UserDefaultSignatureType,
    ): ApiResult<UserDefaultSignatureModel?> = withContext(ioDispatcher) {
        if (sessionStore.currentSession() == null) {
            return@withContext ApiResult.Failure(
                code = CODE_NO_SESSION,
                message = "WMail tenant session is unavailable",
            )
        }
        if (tenantId <= 0 || tenantEmailId <= 0L) {
            return@withContext ApiResult.Failure(
                code = CODE_INVALID_DEFAULT_SIGNATURE_REQUEST,
                message = "WMail default signature request is invalid",
            )
        }
        NetworkExecutor.executeNullable {
            service.getUserDefaultSignature(
                tenantId = tenantId,
                tenantEmailId = tenantEmailId,
                signatureType = type.value,
            )
        }
    }

    /**
     * All three ids must be positive; for example, signatureId 0 fails before any request is sent.
     */
    override suspend fun setUserDefaultSignature(
        tenantId: Int,
        tenantEmailId: Long,
        signatureId: Long,
        type: UserDefaultSignatureType,
    ): ApiResult<Unit> = withContext(ioDispatcher) {
        if (sessionStore.currentSession() == null) {
            return@withContext ApiResult.Failure(
                code = CODE_NO_SESSION,
                message = "WMail tenant session is unavailable",
            )
        }
        if (tenantId <= 0 || tenantEmailId <= 0L || signatureId <= 0L) {
            return@withContext ApiResult.Failure(
                code = CODE_INVALID_DEFAULT_SIGNATURE_REQUEST,
                message = "WMail default signature request is invalid",
            )
        }
        NetworkExecutor.executeUnit {
            service.setUserDefaultSignature(
                request = SetUserDefaultSignatureRequest(
                    signatureType = type.value,
                    signatureId = signatureId,
                    tenantEmailId = tenantEmailId,
                    tenantId = tenantId,
                ),
            )
        }
    }

    override suspend fun updateAvatar(
        tenantEmailId: Long,
        avatarUrl: String,
        accessToken: String?,
    ): ApiResult<Unit> = withContext(ioDispatcher) {
        if (sessionStore.currentSession() == null) {
            return@withContext ApiResult.Failure(
                code = CODE_NO_SESSION,
                message = "WMail tenant session is unavailable",
            )
        }
        // Rejects blank URLs and any URL longer than MAX_AVATAR_URL_LENGTH: 200 characters passes
        // and 201 fails.
        if (tenantEmailId <= 0L || avatarUrl.isBlank() || avatarUrl.length > MAX_AVATAR_URL_LENGTH) {
            return@withContext ApiResult.Failure(
                code = CODE_INVALID_AVATAR_REQUEST,
                message = "WMail avatar request is invalid",
            )
        }
        NetworkExecutor.executeUnit {
            service.updateAvatar(
                authorization = accessToken.toBearerAuthorization(),
                request = UpdateAvatarRequest(
                    tenantEmailId = tenantEmailId,
                    avatarUrl = avatarUrl,
                ),
            )
        }
    }

    override suspend fun refreshMailConfig(): ApiResult<TenantMailConfigModel> = withContext(ioDispatcher) {
        val session = sessionStore.currentSession()?.takeIf { it.userId > 0 && it.tenantId > 0 }
            ?: return@withContext ApiResult.Failure(
                code = CODE_NO_SESSION,
                message = "WMail tenant session is unavailable",
            )
        // The version is taken before the request starts. Two overlapping refreshes therefore get,
        // for example, 1 and 2 in call order, whatever order their responses arrive in.
        val requestVersion = synchronized(mailConfigLock) {
            mailConfigRequestVersion += 1
            mailConfigRequestVersion
        }
        val result = NetworkExecutor.executeNonNull {
            service.getMailConfig()
        }
        // The session is read again after the network call, because it may have been replaced
        // while the request was in flight.
        val currentSession = sessionStore.currentSession()
        // Cache only if the session is unchanged and no newer request has already been saved.
        if (result is ApiResult.Success &&
            currentSession?.userId == session.userId &&
            currentSession.tenantId == session.tenantId
        ) {
            synchronized(mailConfigLock) {
                // If request 2 finishes first, it is saved and savedMailConfigVersion becomes 2.
                // When request 1 finishes later, 1 > 2 is false, so its older data is dropped.
                if (requestVersion > savedMailConfigVersion) {
                    configStore.save(session, result.data)
                    savedMailConfigVersion = requestVersion
                }
            }
        }
        // The network result is returned to the caller whether or not it was cached.
        result
    }

    /**
     * These codes mark failures raised before any request is sent.
     */
    companion object {
        const val CODE_NO_SESSION: Int = -2401
        const val CODE_INVALID_AVATAR_REQUEST: Int = -2402
        const val CODE_INVALID_DEFAULT_SIGNATURE_REQUEST: Int = -2403
        const val CODE_INVALID_SIGNATURE_LIST_REQUEST: Int = -2404
        private const val MAX_AVATAR_URL_LENGTH: Int = 200
    }
}
