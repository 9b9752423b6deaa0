/*
 * Holds the app-wide email services and repositories, all built from one host-supplied access
 * object. initialize creates a session store that reads credentials from the host on every call.
 * It then builds one Retrofit client whose interceptors log each call, reject any URL outside the
 * configured base, attach the host's headers and check them again after the response. That
 * client's service proxies are handed to each repository. createDirectoryRepository builds a
 * separate client of the same kind for a standalone directory repository.
 */
package com.android.steadywork.email.original.data.business

import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.Retrofit
import okhttp3.Response
import okhttp3.OkHttpClient
import okhttp3.Interceptor
import okhttp3.HttpUrl.Companion.toHttpUrl
import android.util.Log

import com.android.steadywork.email.api.EmailRemoteFileAccess
import com.android.steadywork.email.api.EmailTenantInterceptor
import com.android.steadywork.email.original.common.MyApplication
import com.android.steadywork.email.original.data.auth.WMailSession
import com.android.steadywork.email.original.data.auth.WMailSessionStore
import com.android.steadywork.email.original.data.business.accountsettings.WMailAccountSettingsApiService
import com.android.steadywork.email.original.data.business.accountsettings.WMailAccountSettingsRepository
import com.android.steadywork.email.original.data.business.accountsettings.WMailConfigStore
import com.android.steadywork.email.original.data.business.auth.EmailAccountInfoService
import com.android.steadywork.email.original.data.business.directory.WMailDirectoryApiService
import com.android.steadywork.email.original.data.business.directory.WMailDirectoryRepository
import com.android.steadywork.email.original.data.business.directory.WMailGroupVisibilityApiService
import com.android.steadywork.email.original.data.business.mailgate.WMailCorrespondenceApiService
import com.android.steadywork.email.original.data.business.mailgate.WMailCorrespondenceRepository
import com.android.steadywork.email.original.data.business.mailgate.WMailSmtpSendApiService
import com.android.steadywork.email.original.data.business.mailgate.WMailSmtpSendRepository
import com.android.steadywork.email.original.data.business.mailmove.WMailMailMoveApiService
import com.android.steadywork.email.original.data.business.mailmove.WMailMailMoveRepository
import com.android.steadywork.email.original.data.business.scheduledmail.WMailScheduledMailApiService
import com.android.steadywork.email.original.data.business.scheduledmail.WMailScheduledMailRepository
import com.android.steadywork.email.original.data.network.EmailHttpLogInterceptor

import java.io.IOException
import java.util.concurrent.TimeUnit




/**
 * Setters are private, so only initialize assigns these properties, and reading a lateinit one
 * before initialize throws UninitializedPropertyAccessException.
 */
object BusinessComponent {
    lateinit var sessionStore: WMailSessionStore
        private set

    lateinit var accountSettingsRepository: WMailAccountSettingsRepository
        private set

    lateinit var scheduledMailRepository: WMailScheduledMailRepository
        private set

    lateinit var smtpSendRepository: WMailSmtpSendRepository
        private set

    lateinit var correspondenceRepository: WMailCorrespondenceRepository
        private set

    lateinit var accountInfoService: EmailAccountInfoService
        private set

    lateinit var groupVisibilityService: WMailGroupVisibilityApiService
        private set

    /**
     * This is nullable rather than lateinit, so it reads as null until initialize has run, and
     * createDirectoryRepository never sets it.
     */
    var directoryRepository: WMailDirectoryRepository? = null
        private set

    lateinit var mailMoveRepository: WMailMailMoveRepository
        private set

    /**
     * toHttpUrl throws IllegalArgumentException for a malformed businessBaseUrl, and Retrofit
     * rejects a base URL whose path does not end in a slash.
     */
    private fun createRetrofit(access: EmailRemoteFileAccess): Retrofit {
        val baseHttpUrl = access.businessBaseUrl.toHttpUrl()
        // Redirects are not followed, so a 3xx response reaches the caller as-is instead of
        // causing a follow-up request that application interceptors would not see.
        val client = OkHttpClient.Builder()
            .followRedirects(false)
            .followSslRedirects(false)
            .addInterceptor(object : Interceptor {
                // Interceptors run in the order they are added, so this one times the whole call
                // through the header, tenant and logging interceptors and the network.
                override fun intercept(chain: Interceptor.Chain): Response {
                    val request = chain.request()
                    // The logged endpoint keeps method, scheme, host, port and encoded path only,
                    // leaving out the query string and all headers.
                    val endpoint = "${request.method} ${request.url.scheme}://${request.url.host}:${request.url.port}${request.url.encodedPath}"
                    val startedAtNs = System.nanoTime()
                    Log.i("EmailApi", "Request: $endpoint")
                    return try {
                        val response = chain.proceed(request)
                        val elapsedMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startedAtNs)
                        Log.i(
                            "EmailApi",
                            "Response: $endpoint, http=${response.code}, elapsedMs=$elapsedMs"
                        )
                        response
                    } catch (error: Exception) {
                        Log.w(
                            "EmailApi",
                            "Request failed: $endpoint, error=${error.javaClass.simpleName}"
                        )
                        // The exception is rethrown unchanged after logging, so callers still see
                        // the original failure.
                        throw error
                    }
                }
            })
            .addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    val outgoingUrl = chain.request().url
                    // Only requests to the configured business endpoint may carry the host's auth headers
                    if (
                        outgoingUrl.scheme != baseHttpUrl.scheme ||
                        outgoingUrl.host != baseHttpUrl.host ||
                        outgoingUrl.port != baseHttpUrl.port ||
                        !outgoingUrl.encodedPath.startsWith(baseHttpUrl.encodedPath)
                    ) {
                        // With a base path of /api/, a request to /api/mail passes, while
                        // /v2/mail, another host or another port fails before any header is added.
                        throw IOException("Unexpected email service endpoint")
                    }
                    // Any failure from the host, such as an ended login, becomes an IOException,
                    // so Retrofit reports it like a network error.
                    val headers = try {
                        access.requestHeaders()
                    } catch (e: Exception) {
                        throw IOException("Email session has expired")
                    }
                    val request = chain.request().newBuilder()
                    // header() replaces any same-named header already on the request, so the
                    // host's values take precedence over ones set by service annotations.
                    headers.forEach { (name, value) ->
                        request.header(name, value)
                    }
                    val response = chain.proceed(request.build())
                    // The session must still be valid once the response arrives
                    try {
                        access.requestHeaders()
                    } catch (e: Exception) {
                        // Closing releases the body and its connection, since the caller never
                        // receives this response.
                        response.close()
                        throw IOException("Email session changed during request")
                    }
                    return response
                }
            })
            .addInterceptor(EmailTenantInterceptor(access::tenantId, access::tenantEmailId))
            .addInterceptor(EmailHttpLogInterceptor())
            .build()

        // Gson converts request and response bodies for every service created from this Retrofit.
        return Retrofit.Builder()
            .baseUrl(baseHttpUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * Each call builds a fresh client and repository and leaves directoryRepository unchanged, so
     * the caller keeps the returned instance.
     */
    fun createDirectoryRepository(access: EmailRemoteFileAccess): WMailDirectoryRepository {
        val retrofit = createRetrofit(access)
        return WMailDirectoryRepository(
            retrofit.create(WMailDirectoryApiService::class.java),
            retrofit.create(WMailGroupVisibilityApiService::class.java),
            access
        )
    }

    fun initialize(access: EmailRemoteFileAccess) {
        // The store holds no token of its own, and each read rebuilds the session from the host's
        // current headers and ids.
        val localSessionStore = object : WMailSessionStore {
            // Nothing resets this flag, so after clearSession every read on this store returns
            // null until initialize creates a new store.
            private var cleared = false

            override fun currentSession(): WMailSession? {
                // runCatching turns any failure, whether the cleared check, a missing
                // Authorization header or an exception from requestHeaders, into null.
                return runCatching {
                    check(!cleared)
                    // An Authorization value of "Bearer abc" yields token abc, and because
                    // removePrefix is case-sensitive, a value without that exact prefix is kept
                    // whole.
                    val token = access.requestHeaders()["Authorization"]
                        ?.removePrefix("Bearer ")
                        ?: error("Required value was null.")
                    WMailSession(
                        token = token,
                        userId = access.userId,
                        tenantId = access.tenantId,
                        tenantEmailId = access.tenantEmailId
                    )
                }.getOrNull()
            }

            // This only checks that a session can be read right now and stores nothing.
            override fun confirmCurrentSession(): Boolean {
                return currentSession() != null
            }

            // The store is cleared only when the token read now equals expectedToken, so an
            // outdated token cannot end a session the host has since replaced. It returns false
            // when no session can be read.
            override fun clearIfAccessTokenMatches(expectedToken: String): Boolean {
                val session = currentSession() ?: return false
                if (session.token != expectedToken) {
                    return false
                }
                clearSession()
                return true
            }

            // Sessions come only from the host, so any attempt to save one is refused.
            override fun saveSession(session: WMailSession) {
                throw IllegalStateException("Email authorization is owned by the host")
            }

            override fun clearSession() {
                cleared = true
            }
        }
        // This is assigned before any client or repository is built, so sessionStore is set even
        // if a later step throws.
        sessionStore = localSessionStore
        // One Retrofit, and so one OkHttp client with its interceptors, backs every service
        // created below.
        val retrofit = createRetrofit(access)

        groupVisibilityService = retrofit.create(WMailGroupVisibilityApiService::class.java)

        mailMoveRepository = WMailMailMoveRepository(
            retrofit.create(WMailMailMoveApiService::class.java)
        )

        accountSettingsRepository = WMailAccountSettingsRepository(
            retrofit.create(WMailAccountSettingsApiService::class.java),
            localSessionStore,
            WMailConfigStore(MyApplication.instance)
        )

        scheduledMailRepository = WMailScheduledMailRepository(
            retrofit.create(WMailScheduledMailApiService::class.java),
            access
        )

        smtpSendRepository = WMailSmtpSendRepository(
            retrofit.create(WMailSmtpSendApiService::class.java),
            access
        )

        correspondenceRepository = WMailCorrespondenceRepository(
            retrofit.create(WMailCorrespondenceApiService::class.java),
            access
        )

        accountInfoService = retrofit.create(EmailAccountInfoService::class.java)

        // This is built from the same Retrofit as the other services, unlike
        // createDirectoryRepository, which builds its own client.
        directoryRepository = WMailDirectoryRepository(
            retrofit.create(WMailDirectoryApiService::class.java),
            retrofit.create(WMailGroupVisibilityApiService::class.java),
            access
        )
    }
}
