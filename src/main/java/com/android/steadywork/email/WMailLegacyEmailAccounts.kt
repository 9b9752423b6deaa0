/*
 * Bridges third-party mail account bindings and the host's per-enterprise account REST API. One
 * helper turns a binding plus the provider config JSON into a save request, and another reduces a
 * raw account-list body to a summary without credentials. WMailLegacyEmailAccounts loads, saves
 * and removes accounts. Each call builds a Retrofit service for the current base URL, sends the
 * cached token, and rejects the result if the session identity, token or base URL changed while
 * the request ran. One prefetch can be started early and is consumed by the next matching load.
 * Each load, and each successful save or remove, clears it.
 */
package com.android.steadywork.email

import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.Retrofit
import okhttp3.OkHttpClient
import com.android.steadywork.app.App
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.config.AppConfig
import com.android.steadywork.app.config.UrlConfig
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.SyncManager
import com.android.steadywork.data.model.bean.req.EmailAccountLoginReq
import com.android.steadywork.data.model.bean.req.EmailAccountOutLoginReq
import com.android.steadywork.data.model.bean.resp.EmailAccountLoginUserResp
import com.android.steadywork.email.api.EmailBusinessException
import com.android.steadywork.email.api.EmailConnectionSecurity
import com.android.steadywork.email.api.EmailHostIdentity
import com.android.steadywork.email.api.EmailThirdPartyAccountBinding
import com.android.steadywork.email.api.LegacyThirdPartyEmailAccount
import com.android.steadywork.email.original.data.network.EmailHttpLogInterceptor
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * Both connection types must be 0 to 2, or require throws IllegalArgumentException. The provider
 * entry is the mailConfig element whose id equals the binding's providerId, or 7 when that is
 * null, and requireNotNull throws when no element matches.
 */
internal fun legacyEmailAccountLoginRequest(
    account: EmailThirdPartyAccountBinding,
    json: String,
): EmailAccountLoginReq {
    require(account.imapConnectionType in 0..2 && account.smtpConnectionType in 0..2)
    val mailConfig = JsonParser.parseString(json).asJsonObject
        .getAsJsonArray("mailConfig")
        .map(JsonElement::getAsJsonObject)
    val providerId = (account.providerId ?: 7).toInt()
    // Each entry's "id" is read with asInt, so an entry before the match that lacks a numeric id
    // throws instead of being skipped.
    val config = requireNotNull(mailConfig.firstOrNull { it.get("id").asInt == providerId })
    // Missing keys and JSON null both read as an empty string.
    fun value(key: String): String = config.get(key)?.takeUnless(JsonElement::isJsonNull)?.asString.orEmpty()
    // mailName takes the first non-blank of the four name keys, in that order; key comes from
    // "key".
    return EmailAccountLoginReq(
        emailAddress = account.email,
        authorizationCode = account.credential,
        id = config.get("id").asInt,
        mailName = sequenceOf("mailName", "mailNameEn", "mailNameHans", "mailNameHant")
            .map(::value)
            .firstOrNull(String::isNotBlank) ?: "",
        key = value("key"),
        mailDescription = value("mailDescription"),
        smtpHost = account.smtpHost,
        smtpPort = account.smtpPort,
        smtpConnectionType = account.smtpConnectionType,
        imapHost = account.imapHost,
        imapPort = account.imapPort,
        imapConnectionType = account.imapConnectionType,
    )
}

/**
 * Keeps code only when it is a primitive. For array data it copies only the listed primitive or
 * null fields of each account and adds credentialPresent, so authorizationCode itself is never
 * copied. Non-object elements are dropped, but accountCount still counts them: data [{...}, 5]
 * gives one account and accountCount 2.
 */
internal fun sanitizedLegacyAccountResponse(body: String): String {
    // Throws when the body is not a JSON object.
    val root = JsonParser.parseString(body).asJsonObject
    val summary = JsonObject()
    root.get("code")?.takeIf(JsonElement::isJsonPrimitive)?.let { summary.add("code", it) }
    when (val data = root.get("data")) {
        is JsonArray -> {
            val accounts = JsonArray()
            data.forEach { element ->
                if (!element.isJsonObject) return@forEach
                val source = element.asJsonObject
                val account = JsonObject()
                listOf(
                    "id",
                    "emailAddress",
                    "mailName",
                    "imapHost",
                    "imapPort",
                    "imapConnectionType",
                    "smtpHost",
                    "smtpPort",
                    "smtpConnectionType",
                ).forEach { key ->
                    source.get(key)?.takeIf { it.isJsonPrimitive || it.isJsonNull }?.let { account.add(key, it) }
                }
                // This is true only when authorizationCode is a primitive with a non-blank string
                // value; an absent, null, blank or structured value gives false.
                account.addProperty(
                    "credentialPresent",
                    source.get("authorizationCode")?.takeIf(JsonElement::isJsonPrimitive)?.asString.isNullOrBlank()
                        .not(),
                )
                accounts.add(account)
            }
            summary.add("data", accounts)
            summary.addProperty("accountCount", data.size())
        }
        // Absent and explicit null data both report dataShape null. Any other non-array shape
        // reports unexpected, with no data or accountCount.
        null, is JsonNull -> summary.addProperty("dataShape", "null")
        else -> summary.addProperty("dataShape", "unexpected")
    }
    return summary.toString()
}

internal object WMailLegacyEmailAccounts {
  // A prefetch in flight; only reused for the identity, token and base URL it was started with.
  class Pending(
    val identity: EmailHostIdentity,
    val token: String?,
    val baseUrl: String,
    val result: Deferred<List<LegacyThirdPartyEmailAccount>>,
  )

  /**
   * Holds at most one prefetch; replacing or clearing it cancels its Deferred first.
   */
  private var pending: Pending? = null
  /**
   * SupervisorJob keeps one failed prefetch from cancelling the scope, so later prefetches can
   * still start.
   */
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
  /**
   * Shared by every Retrofit service that fetch and mutate build, with 30-second connect and read
   * timeouts.
   */
  private val client = OkHttpClient.Builder()
    .addInterceptor(EmailHttpLogInterceptor())
    .connectTimeout(30, TimeUnit.SECONDS)
    .readTimeout(30, TimeUnit.SECONDS)
    .build()

  @Synchronized
  fun invalidate() {
    pending?.result?.let { it.cancel() }
    pending = null
  }

  /**
   * Uses the pending prefetch only if its identity, token and base URL all match the current ones,
   * and cancels it otherwise. Either way pending is cleared, so each prefetch is awaited by at
   * most one load.
   */
  suspend fun load(identity: EmailHostIdentity): List<LegacyThirdPartyEmailAccount> {
    val cached = synchronized(this) {
      val valid = pending?.takeIf {
        it.identity == identity &&
          it.token == CacheUtil.token &&
          it.baseUrl == accountApiBaseUrl()
      }
      if (valid == null) {
        pending?.result?.let { it.cancel() }
      }
      pending = null
      valid
    }
    // await yields a non-null list, so fetch runs only when no prefetch matched. If the awaited
    // prefetch failed or was cancelled, that exception propagates and there is no fallback fetch.
    val result = cached?.result?.await() ?: fetch(identity)
    // A prefetch checked the session when it finished, which may be long before this load.
    // Re-checking here rejects results whose session has since changed.
    check(WorkImEmailSessionProvider.currentIdentity() == identity)
    if (cached != null) {
      // A prefetched result is also rejected if the token or base URL changed after the prefetch
      // started.
      check(cached.token == CacheUtil.token && cached.baseUrl == accountApiBaseUrl())
    }
    return result
  }

  @Synchronized
  fun prefetch(identity: EmailHostIdentity) {
    pending?.result?.let { it.cancel() }
    pending = Pending(
      identity = identity,
      token = CacheUtil.token,
      baseUrl = accountApiBaseUrl(),
      result = scope.async { fetch(identity) },
    )
  }

  /**
   * The request is built from the provider config before any network call, so an invalid binding
   * or unknown provider fails without contacting the server.
   */
  suspend fun save(identity: EmailHostIdentity, binding: EmailThirdPartyAccountBinding) {
    val request = legacyEmailAccountLoginRequest(
      account = binding,
      json = WorkImEmailProviderConfigSource.readConfig(App.instance.applicationContext),
    )
    mutate(identity) { service, headers, enterpriseId -> service.save(headers, enterpriseId, request) }
    // Runs only after mutate succeeded, because mutate throws on any failed check.
    notifyAccountChange(identity, binding.email, deleted = false)
  }

  suspend fun remove(identity: EmailHostIdentity, email: String) {
    mutate(identity) { service, headers, enterpriseId ->
      service.remove(headers, enterpriseId, EmailAccountOutLoginReq(email))
    }
    notifyAccountChange(identity, email, deleted = true)
  }

  /**
   * The identity must still be current and the token non-blank, or IllegalStateException is thrown
   * before any request is sent.
   */
  private suspend fun fetch(identity: EmailHostIdentity): List<LegacyThirdPartyEmailAccount> {
    check(WorkImEmailSessionProvider.currentIdentity() == identity)
    val token = checkNotNull(CacheUtil.token?.takeIf { it.isNotBlank() })
    val baseUrl = accountApiBaseUrl()
    val service = Retrofit.Builder()
      .baseUrl(baseUrl)
      .client(client)
      .addConverterFactory(GsonConverterFactory.create())
      .build()
      .create(LegacyEmailAccountService::class.java)
    // The enterprise id goes out as the tenantId header. It must parse as an integer above zero,
    // so "0" or "abc" fail checkNotNull.
    val response = service.accounts(
      WMailAuthorizedLogin.createHeaders(token),
      checkNotNull(identity.enterpriseId?.toIntOrNull()?.takeIf { it > 0 }),
    )
    // The session must not have changed while the request was running.
    check(
      WorkImEmailSessionProvider.currentIdentity() == identity &&
        CacheUtil.token == token &&
        accountApiBaseUrl() == baseUrl
    )
    // Runs the shared business-error check on the code before requiring code 1.
    EmailBusinessException.throwIfKnownBusinessError(response.code)
    check(response.code == 1)
    // Null data with code 1 throws. Host and address strings are trimmed, while credential and
    // provider key are kept as sent. A connection type outside 0 to 2 makes security throw, which
    // fails the whole list.
    return checkNotNull(response.data).map { account ->
      LegacyThirdPartyEmailAccount(
        legacyId = account.id.toLong(),
        emailAddress = account.emailAddress.orEmpty().trim(),
        credential = account.authorizationCode.orEmpty(),
        providerKey = account.key.orEmpty(),
        imapHost = account.imapHost.orEmpty().trim(),
        imapPort = account.imapPort,
        imapSecurity = security(account.imapConnectionType),
        smtpHost = account.smtpHost.orEmpty().trim(),
        smtpPort = account.smtpPort,
        smtpSecurity = security(account.smtpConnectionType),
        createTime = account.createTime,
      )
    }
  }

  /**
   * Shared path for save and remove. It has the same preconditions and post-request session check
   * as fetch, then requires code 1 with data true.
   */
  private suspend fun mutate(
    identity: EmailHostIdentity,
    operation: suspend (
      LegacyEmailAccountService,
      Map<String, String>,
      Int,
    ) -> LegacyEmailAccountMutationResponse,
  ) {
    check(WorkImEmailSessionProvider.currentIdentity() == identity)
    val token = checkNotNull(CacheUtil.token?.takeIf { it.isNotBlank() })
    val baseUrl = accountApiBaseUrl()
    val service = Retrofit.Builder()
      .baseUrl(baseUrl)
      .client(client)
      .addConverterFactory(GsonConverterFactory.create())
      .build()
      .create(LegacyEmailAccountService::class.java)
    val response = operation(
      service,
      WMailAuthorizedLogin.createHeaders(token),
      checkNotNull(identity.enterpriseId?.toIntOrNull()?.takeIf { it > 0 }),
    )
    // The session must not have changed while the request was running.
    check(
      WorkImEmailSessionProvider.currentIdentity() == identity &&
        CacheUtil.token == token &&
        accountApiBaseUrl() == baseUrl
    )
    EmailBusinessException.throwIfKnownBusinessError(response.code)
    // Null or false data fails here even when the code is 1.
    check(response.code == 1 && response.data == true)
    // Cleared only after the server applied the change, so a later load does not take a prefetched
    // list from before it.
    synchronized(this) {
      pending?.result?.let { it.cancel() }
      pending = null
    }
  }

  /**
   * Notifies only while the identity is still current and user info exists. runCatching swallows
   * any SyncManager failure, so a notify error never fails a change the server already applied.
   */
  private fun notifyAccountChange(identity: EmailHostIdentity, email: String, deleted: Boolean) {
    if (WorkImEmailSessionProvider.currentIdentity() != identity) return
    val user = appViewModel.getMyUserInfo() ?: return
    runCatching {
      if (deleted) SyncManager.syncDeleteEmailAccount(user.imUserId, email)
      else SyncManager.syncAddEmailAccount(user.imUserId, email)
    }
  }

  // Falls back to the default config URL when the configured API URL is not an HTTP(S) URL.
  private fun accountApiBaseUrl(): String = UrlConfig.getApiUrl().takeIf {
    it.startsWith("http://") || it.startsWith("https://")
  } ?: AppConfig.getDefaultConfigUrl()

  /**
   * Accepts the same 0 to 2 range that legacyEmailAccountLoginRequest requires; any other value
   * makes error throw IllegalStateException.
   */
  private fun security(value: Int): EmailConnectionSecurity = when (value) {
    0 -> EmailConnectionSecurity.CLEAR
    1 -> EmailConnectionSecurity.START_TLS
    2 -> EmailConnectionSecurity.TLS
    else -> error("Unsupported legacy transport")
  }
}

/** The host's REST calls for the third-party mail accounts that it keeps per enterprise. */
internal interface LegacyEmailAccountService {
  @GET("rest/api/emailaccount/getaccount")
  suspend fun accounts(
    @HeaderMap headers: Map<String, String>,
    @Header("tenantId") enterpriseId: Int,
  ): LegacyEmailAccountListResponse

  @POST("rest/api/emailaccount/login")
  suspend fun save(
    @HeaderMap headers: Map<String, String>,
    @Header("tenantId") enterpriseId: Int,
    @Body request: EmailAccountLoginReq,
  ): LegacyEmailAccountMutationResponse

  @POST("rest/api/emailaccount/signout")
  suspend fun remove(
    @HeaderMap headers: Map<String, String>,
    @Header("tenantId") enterpriseId: Int,
    @Body request: EmailAccountOutLoginReq,
  ): LegacyEmailAccountMutationResponse
}

/** The account list answer: code 1 with the accounts in data. */
internal data class LegacyEmailAccountListResponse(
  val code: Int,
  val data: List<EmailAccountLoginUserResp>?,
)

/** A save or sign-out answer: code 1 and data true when the server applied it. */
internal data class LegacyEmailAccountMutationResponse(
  val code: Int,
  val data: Boolean?,
)
