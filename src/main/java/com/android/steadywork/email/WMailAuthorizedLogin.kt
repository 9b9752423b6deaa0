/*
 * Builds authorized access to the corporate mail service for the current host identity. Each
 * authorization wraps the host token with a validity check that compares the login generation,
 * identity and endpoint config captured when it was built. Services read tenant ids through
 * lambdas, so a mailbox chosen later still reaches every request. openEmailBusinessSession loads
 * the account list from a local store or the network, picks a mailbox, and writes a JSON summary
 * to shared preferences that cachedMailbox reads without network. onHostSessionCleared bumps the
 * generation, which makes every earlier authorization stop matching, and resets the prefetch guard
 * used by onHostLoginSucceeded.
 */
package com.android.steadywork.email

import retrofit2.converter.gson.GsonConverterFactory
import android.content.SharedPreferences
import android.os.SystemClock
import android.util.Log
import com.android.steadywork.app.App
import com.android.steadywork.app.config.AppConfig
import com.android.steadywork.app.config.UrlConfig
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.data.model.bean.ConfigResponse
import com.android.steadywork.email.api.CorporateMailboxMissingException
import com.android.steadywork.email.api.EmailAccountKey
import com.android.steadywork.email.api.EmailAccountKeyFactory
import com.android.steadywork.email.api.EmailAccountKind
import com.android.steadywork.email.api.EmailAccountSummary
import com.android.steadywork.email.api.EmailBusinessException
import com.android.steadywork.email.api.EmailHomeSession
import com.android.steadywork.email.api.EmailHostIdentity
import com.android.steadywork.email.api.EmailRemoteFileAccess
import com.android.steadywork.email.api.EmailTenantInterceptor
import com.android.steadywork.email.api.MailboxPasswordRequiredException
import com.android.steadywork.email.original.data.business.auth.WMailAccountListItem
import com.android.steadywork.email.original.data.business.mailmove.MailMovePendingPasswordItemModel
import com.android.steadywork.email.original.data.local.WMailAccountListStore
import com.android.steadywork.email.original.data.network.ApiResponse
import com.android.steadywork.email.original.data.network.ApiResult
import com.android.steadywork.email.original.data.network.EmailHttpLogInterceptor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import org.json.JSONObject
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Singleton: the generation counter, prefetch guard and coroutine scope are shared by every caller
 * in the process.
 */
internal object WMailAuthorizedLogin {

    /**
     * Result of one openEmailBusinessSession call; access and authorization share the same
     * captured generation and endpoints.
     */
    class EmailBusinessSession(
        val identity: EmailHostIdentity,
        val data: WMailAccountListItem,
        val service: WMailAuthorizedLoginService,
        val authorization: WMailHostAuthorization,
        val access: EmailRemoteFileAccess
    )

    private const val TAG = "WMailAuthorizedLogin"
    /**
     * Incremented only in onHostSessionCleared; an authorization that captured 4 fails its check
     * once the counter reaches 5.
     */
    internal val hostLoginGeneration: AtomicLong = AtomicLong()
    /**
     * SupervisorJob keeps one failed prefetch from cancelling the scope, so later launches still
     * run.
     */
    private val accountScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    internal val accountRefreshMutex: Mutex = Mutex()
    /**
     * Identity whose account prefetch was last launched; touched only inside synchronized(this),
     * and reset to null on session clear so the next login prefetches again.
     */
    private var prefetchedIdentity: EmailHostIdentity? = null

    /**
     * Throws IllegalStateException when there is no identity, the enterprise id is not an integer
     * (for example "12a") or the email config is absent. Unlike the business session, the validity
     * check here does not cover the upload or download URLs.
     */
    internal fun mailMoveRequest(): Pair<WMailAuthorizedLoginService, WMailHostAuthorization> {
        val identity: EmailHostIdentity = WorkImEmailSessionProvider.currentIdentity()
            ?: throw IllegalStateException(
                "Required value was null."
            )
        val enterpriseId: Int = identity.enterpriseId?.toIntOrNull()
            ?: throw IllegalStateException(
                "Required value was null."
            )
        // Captured before the authorization is built, so any session clear from this point on
        // invalidates it.
        val generation: Long = hostLoginGeneration.get()
        val serviceConfig: ConfigResponse.EmailServiceConfig = UrlConfig.email
            ?: throw IllegalStateException(
                "Required value was null."
            )
        val baseUrl: String = apiBaseUrl(serviceConfig.apiUrl)
        // Valid only while the login generation, identity and endpoint stay unchanged.
        val authorization = WMailHostAuthorization({
            hostLoginGeneration.get() == generation
                    && WorkImEmailSessionProvider.currentIdentity() == identity
                    && UrlConfig.email == serviceConfig
                    && apiBaseUrl(UrlConfig.email?.apiUrl) == baseUrl
        }, CacheUtil::getToken, this::createHeaders)
        // Tenant id is fixed to the enterprise id and tenantEmailId is always 0, with the legacy
        // override flag passed to the tenant interceptor.
        return Pair(
            createService(baseUrl,
                { enterpriseId },
                { 0L }, mailMoveLegacyOverride = true),
            authorization
        )
    }

    suspend fun loadMailboxAccounts(): ApiResult<List<WMailAccountListItem>> =
        withContext(Dispatchers.IO) {
            loadMailboxAccountsBlock()
        }

    suspend fun loadPendingMailMovePasswords(): ApiResult<List<MailMovePendingPasswordItemModel>> =
        withContext(Dispatchers.IO) {
            loadPendingMailMovePasswordsBlock()
        }

    /**
     * Notification refresh and legacy prefetch run on every call. The account prefetch launches at
     * most once per identity until the session is cleared; a second call with the same identity
     * returns at the guard.
     */
    fun onHostLoginSucceeded() {
        WorkImEmailNotifications.refresh()
        WorkImEmailSessionProvider.currentIdentity()
            ?.let { identity: EmailHostIdentity ->
                run {
                    WMailLegacyEmailAccounts.prefetch(
                        identity
                    )
                }
            }
        val identity = WorkImEmailSessionProvider.currentIdentity() ?: return
        // Check and set happen under one lock, so concurrent calls for the same identity launch
        // only one prefetch.
        synchronized(this) {
            if (prefetchedIdentity == identity) {
                return
            }
            prefetchedIdentity = identity
        }
        // Fire-and-forget: the caller does not wait for the prefetch.
        accountScope.launch {
            onHostLoginSucceededBlock()
        }
    }

    fun onHostSessionCleared() {
        // Incremented before the guard is reset, so authorizations built earlier fail their check
        // from this point on.
        hostLoginGeneration.incrementAndGet()
        synchronized(this) {
            prefetchedIdentity = null
        }
    }

    suspend fun openEmailSession(selectedTenantEmailId: Long? = null): EmailHomeSession? =
        withContext(Dispatchers.IO) {
            openEmailSessionBody(selectedTenantEmailId)
        }

    /**
     * Ignored when the identity is no longer current, so a stale caller cannot store a selection.
     * The ":selected" key is the same one read by cachedMailbox and openEmailBusinessSession.
     */
    internal fun rememberMailbox(identity: EmailHostIdentity, tenantEmailId: Long) {
        if (WorkImEmailSessionProvider.currentIdentity() != identity) return
        mailboxPreferences().edit()
            .putLong(mailboxCacheKey(identity).toString() + ":selected", tenantEmailId)
            .apply()
    }

    suspend fun openContactAccess(tenantEmailId: Long?): EmailRemoteFileAccess? =
        withContext(Dispatchers.IO) {
            openContactAccessBlock(tenantEmailId)
        }

    suspend fun submitMailMovePassword(
        tenantEmailId: Long,
        password: String
    ): ApiResult<Unit> = withContext(Dispatchers.IO) {
        submitMailMovePasswordBody(tenantEmailId, password)
    }

    /**
     * Reads only local data. When a stored account list exists, the result comes from it alone,
     * and any selection failure gives null without falling back. The JSON summary is used only
     * when no list is stored. The return null inside let exits this function.
     */
    fun cachedMailbox(): EmailAccountSummary? {
        val identity: EmailHostIdentity = WorkImEmailSessionProvider.currentIdentity() ?: return null
        WMailAccountListStore(App.Companion.instance).readOrNull(identity)?.let { cachedAccounts: List<WMailAccountListItem> ->
            val enterpriseId: Int = identity.enterpriseId?.toIntOrNull() ?: return null
            // Defaults to 0L, which selectHostMailbox treats as no cached choice because the id
            // must be positive; the first account is then used.
            val selectedEmailId: Long =
                mailboxPreferences().getLong(mailboxCacheKey(identity).toString() + ":selected", 0L)
            // runCatching turns an enterprise id of zero or less, an empty list or an incomplete
            // mailbox into null.
            val account: WMailAccountListItem = runCatching {
                selectHostMailbox(cachedAccounts, enterpriseId, cachedEmailId = selectedEmailId)
            }.getOrNull() ?: return null
            val email: String = account.email?.trim()?.takeIf { it.isNotBlank() } ?: return null
            val key: EmailAccountKey = EmailAccountKeyFactory.corporate(
                identity.ownerUserId,
                account.tenantId.toString(),
                account.tenantEmailId.toString()
            )
            return EmailAccountSummary(
                key,
                email,
                email,
                EmailAccountKind.CORPORATE,
                true
            )
        }
        // Malformed JSON or a missing "key" or "email" field gives null; a missing preference
        // returns null directly.
        return runCatching {
            val cachedJson: String =
                mailboxPreferences().getString(mailboxCacheKey(identity), null) ?: return null
            val json: JSONObject = JSONObject(cachedJson)
            EmailAccountSummary(
                EmailAccountKey(json.getString("key")),
                json.getString("email"),
                json.getString("email"),
                EmailAccountKind.CORPORATE,
                true
            )
        }.getOrNull()
    }

    /**
     * Throws IllegalStateException when identity, enterprise id or email config is missing, or
     * when a base URL is blank. The service is created before a mailbox is chosen, so the account
     * list request goes out with the enterprise id as tenant and tenantEmailId 0.
     */
    internal suspend fun openEmailBusinessSession(selectedTenantEmailId: Long?): EmailBusinessSession {
        val t0: Long = SystemClock.elapsedRealtime()
        val identity: EmailHostIdentity = WorkImEmailSessionProvider.currentIdentity()
            ?: throw IllegalStateException(
                "Required value was null."
            )
        val enterpriseId: Int = identity.enterpriseId?.toIntOrNull()
            ?: throw IllegalStateException(
                "Required value was null."
            )
        val generation: Long = hostLoginGeneration.get()
        val serviceConfig: ConfigResponse.EmailServiceConfig =
            UrlConfig.email ?: throw IllegalStateException("Email service configuration is unavailable")
        val baseUrl: String = apiBaseUrl(serviceConfig.apiUrl)
        val uploadBaseUrl: String = apiBaseUrl(UrlConfig.emailUploadUrl)
        val downloadUrl: String =
            UrlConfig.emailDownloadUrl.toHttpUrl().newBuilder().query(null).build().toString()
        // Valid only while the login generation, identity and endpoints stay unchanged.
        val authorization = WMailHostAuthorization({
            hostLoginGeneration.get() == generation
                    && WorkImEmailSessionProvider.currentIdentity() == identity
                    && UrlConfig.email == serviceConfig
                    && apiBaseUrl(UrlConfig.emailUploadUrl) == uploadBaseUrl
                    && UrlConfig.emailDownloadUrl.toHttpUrl()
                .newBuilder()
                .query(null)
                .build()
                .toString() == downloadUrl
        }, CacheUtil::getToken, this::createHeaders)
        // Atomics let the interceptor read the ids set after mailbox selection without rebuilding
        // the service.
        val activeTenantId =
            AtomicInteger(enterpriseId)
        val activeTenantEmailId = AtomicLong()
        val service: WMailAuthorizedLoginService = createService(
            baseUrl,
            activeTenantId::get,
            activeTenantEmailId::get)
        val accountStore =
            WMailAccountListStore(App.Companion.instance)
        val accountReadStartedAt: Long = SystemClock.elapsedRealtime()
        var accounts: List<WMailAccountListItem>? = accountStore.readOrNull(identity)
        Log.i(
            TAG, "Business account list cache read: elapsedMs="
                    + (SystemClock.elapsedRealtime() - accountReadStartedAt) + ", hit=" + (accounts != null)
        )
        // The cached list is reused unless the requested mailbox is missing from it.
        if (accounts == null || (selectedTenantEmailId != null && accounts.none { account: WMailAccountListItem -> account.tenantEmailId == selectedTenantEmailId })) {
            val accountListHeaders = authorization.headers()
            val response: Response<ApiResponse<List<WMailAccountListItem>>> =
                service.accounts(accountListHeaders)
            // The error body is closed unread; Retrofit gives a null body() for non-2xx responses,
            // which the check below reports.
            response.errorBody()?.close()
            val result: ApiResponse<List<WMailAccountListItem>>? = response.body()
            // The result is discarded, so only what this call does or throws matters, as after the
            // password request below.
            authorization.headers()
            // Known business codes are checked before the generic success test, so they raise
            // their own exception types.
            EmailBusinessException.throwIfKnownBusinessError(
                result?.code
            )
            if (!response.isSuccessful
                || result == null || !result.isSuccess()
            ) throw IllegalStateException(
                "Account list failed: http=" + response.code() + ", code=" + result?.code
            )
            // A success response with null data throws here; the list is saved only after
            // validation, so the store never holds a failed result.
            accounts = checkNotNull(result.data)
            accountStore.save(
                identity,
                accounts
            )
        }
        // Priority is the requested id, then the stored ":selected" id, then the first account;
        // for example, with no request and a stored 42 present in the list, 42 is chosen.
        val data: WMailAccountListItem = selectHostMailbox(
            accounts,
            enterpriseId,
            selectedTenantEmailId,
            mailboxPreferences().getLong(
                mailboxCacheKey(identity).toString() + ":selected", 0L
            )
        )
        // Both tenant ids are set after selection, so later calls through service carry the chosen
        // mailbox.
        activeTenantId.set(data.tenantId)
        val email: String = data.email?.trim()?.takeIf { it.isNotBlank() }
            ?: throw IllegalStateException(
                "Required value was null."
            )
        activeTenantEmailId.set(data.tenantEmailId)
        // This summary is what cachedMailbox falls back to when no account list is stored; the
        // ":selected" key is written only by rememberMailbox.
        mailboxPreferences().edit()
            .putString(
                mailboxCacheKey(identity), JSONObject()
                .put(
                    "key", EmailAccountKeyFactory.corporate(
                        identity.ownerUserId,
                        data.tenantId.toString(),
                        java.lang.String.valueOf(data.tenantEmailId)
                    ).value
                )
                .put("email", email)
                .toString()
            ).apply()
        authorization.headers()
        val access: EmailRemoteFileAccess =
            EmailBusinessSessionAccess(
                uploadBaseUrl,
                downloadUrl,
                baseUrl, data.tenantId, data.tenantEmailId, data, email,
                authorization
            )
        Log.i(TAG, "Email business session built: elapsedMs=" + (SystemClock.elapsedRealtime() - t0)
        )
        return EmailBusinessSession(identity, data, service, authorization, access)
    }

    /**
     * Builds a new client on each call. Redirects are returned as is rather than followed.
     * Interceptors run in the order added, so the log interceptor sees the request after the
     * tenant and login interceptors have changed it.
     */
    private fun createService(
        baseUrl: String,
        tenantId: () -> Int,
        tenantEmailId: () -> Long,
        mailMoveLegacyOverride: Boolean = false
    ): WMailAuthorizedLoginService {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(
                OkHttpClient.Builder().followRedirects(false).followSslRedirects(false)
                    .addInterceptor(
                        EmailTenantInterceptor(
                            tenantId,
                            tenantEmailId,
                            mailMoveLegacyOverride
                        )
                    )
                    .addInterceptor(
                        WMailAuthorizedLoginInterceptor()
                    )
                    .addInterceptor(EmailHttpLogInterceptor())
                    .connectTimeout(30L, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build()
            )
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(WMailAuthorizedLoginService::class.java)
    }

    /**
     * The third key part "cache" separates this key from real account keys; adding ":selected"
     * gives the second preference key.
     */
    private fun mailboxCacheKey(identity: EmailHostIdentity): String {
        return EmailAccountKeyFactory.corporate(
            identity.ownerUserId,
            identity.enterpriseId,
            "cache"
        ).value
    }

    private fun mailboxPreferences(): SharedPreferences {
        return App.Companion.instance.getSharedPreferences("email_home_mailbox", 0)
    }

    private fun apiBaseUrl(value: String?): String {
        return checkNotNull(value?.trim()?.takeIf { it.isNotBlank() }).trimEnd('/')
            .plus("/").toHttpUrl().toString()
    }

    /**
     * Passed to every authorization as a function reference and called with the token from
     * CacheUtil.getToken; the LinkedHashMap keeps headers in insertion order.
     */
    internal fun createHeaders(hostToken: String): Map<String, String> {
        val staticHeaders: MutableMap<String, String> =
            LinkedHashMap()
        staticHeaders["Authorization"] = "Bearer $hostToken"
        val countryCode: String = CacheUtil.getConfigCountryCode().toString()
        // An empty configured country code falls back to the app default.
        staticHeaders["CountryCode"] = if (countryCode.isEmpty()) AppConfig.defaultCountryCode else countryCode
        staticHeaders["AppVersion"] = App.Companion.appVersion
        staticHeaders["Accept-Language"] =
            CacheUtil.getServerLanguage(App.Companion.instance.getApplicationContext())
        staticHeaders["x-api-version"] = AppConfig.apiVersion
        staticHeaders["Platform"] = "3"
        staticHeaders["LoginSource"] = "1"
        staticHeaders["DeviceId"] = App.Companion.myDeviceId
        staticHeaders["DeviceModel"] = App.Companion.deviceModel
        staticHeaders["DeviceName"] = App.Companion.deviceName
        staticHeaders["OSType"] = "2"
        staticHeaders["OSVersion"] = App.Companion.OSVersion
        // A blank memory value is sent as "0".
        staticHeaders["TotalMemory"] = App.Companion.totalMemory.ifBlank { "0" }
        staticHeaders["IsEmulator"] = if (App.Companion.isRunOnEmulator) "1" else "0"
        staticHeaders["IsTablet"] = if (App.Companion.isRunOnTablet) "1" else "0"
        staticHeaders["Brand"] = App.Companion.deviceBrand
        staticHeaders["IsGooglePlayServices"] =
            java.lang.String.valueOf(App.Companion.isGooglePlayServices)
        staticHeaders["BundleId"] = "hzyt.steadywork.test.wi"
        staticHeaders["RegistrationId"] = App.Companion.pushId
        return staticHeaders
    }

}

/**
 * Returns normally when the account needs no mailbox password. Otherwise it throws
 * MailboxPasswordRequiredException carrying the address and a callback that submits the password
 * through the same service and authorization.
 */
internal fun requireMailboxPasswordIfNeeded(
    account: WMailAccountListItem,
    service: WMailAuthorizedLoginService,
    authorization: WMailHostAuthorization,
) {
    if (!account.needMailboxPassword) return
    // Throws IllegalArgumentException when the account has no usable address.
    val address = requireNotNull(account.email?.trim()?.takeIf { it.isNotBlank() })
    throw MailboxPasswordRequiredException(address) { password ->
        require(password.isNotEmpty() && password.length <= 255)
        val response = service.initializeMailboxPassword(
            authorization.headers(),
            WMailInitializeMailboxPasswordRequest(
                email = address,
                password = password,
            ),
        )
        response.errorBody()?.close()
        // Fails if the host session changed while the request was running.
        authorization.headers()
        EmailBusinessException.throwIfKnownBusinessError(response.body()?.code)
        val body = response.body()
        // Success needs HTTP success, a successful body and data exactly true; false or null data
        // also fails.
        if (!response.isSuccessful || body == null || !body.isSuccess() || body.data != true) {
            error("Mailbox password initialization failed")
        }
    }
}

/**
 * The explicit id is matched against tenantEmailId and has no fallback. The cached id is used only
 * when positive; otherwise the first account is taken, and an empty list throws
 * CorporateMailboxMissingException.
 */
internal fun selectHostMailbox(
    accounts: List<WMailAccountListItem>,
    host: Int,
    routeTenantId: Long? = null,
    cachedEmailId: Long? = null,
): WMailAccountListItem {
    // host must be positive, so an enterprise id of 0 throws IllegalArgumentException here.
    require(host > 0)
    val account = if (routeTenantId != null) {
        accounts.firstOrNull { it.tenantEmailId == routeTenantId }
            ?: error("Mailbox identity is unavailable")
    } else {
        accounts.firstOrNull { cachedEmailId != null && it.tenantEmailId == cachedEmailId && it.tenantEmailId > 0L }
            ?: accounts.firstOrNull()
            ?: throw CorporateMailboxMissingException()
    }
    // Applies to whichever account was picked, so a first-account fallback whose tenantEmailId is
    // 0 or whose email is blank still fails.
    if (account.tenantId <= 0 || account.tenantEmailId <= 0L || account.email.isNullOrBlank()) {
        error("Mailbox identity is incomplete")
    }
    return account
}
