/*
 * Builds an OkHttp client from one session object. The client lets requests reach only the two
 * file endpoints under the session's base URL, or the session's download URL. It also adds the
 * session's headers and rejects the response if those headers can no longer be read afterwards. A
 * second client derived from it follows redirects, and strips all but a short header list whenever
 * a hop leaves the download host. A Retrofit file service runs on the first client. initialize
 * must run before any other member is used, and each call replaces the clients, the service and
 * the stored session.
 */
package com.android.steadywork.email.original.data.file

import com.android.steadywork.email.api.EmailRemoteFileAccess
import com.android.steadywork.email.api.EmailTenantInterceptor
import com.android.steadywork.email.original.common.MailDebugLogger
import com.android.steadywork.email.original.data.network.EmailHttpLogInterceptor
import java.io.IOException
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Email file transport.
 */
object FileComponent {

    /**
     * Reading this before initialize throws UninitializedPropertyAccessException, and every
     * initialize call reassigns it.
     */
    lateinit var client: OkHttpClient
        private set
    /**
     * Stays null when initialize got no session, so requireService then fails.
     */
    private var service: WMailFileApiService? = null
    private var access: EmailRemoteFileAccess? = null
    lateinit var downloadClient: OkHttpClient
        private set

    /**
     * Builds the clients and the file service for the given session. Without a session,
     * requests fail and no service is available.
     */
    fun initialize(access: EmailRemoteFileAccess?) {
        this.access = access
        // Captured in a local val so the lambdas below keep and smart-cast this call's session.
        val currentAccess = access
        val authorizationInterceptor = Interceptor { chain ->
            if (currentAccess == null) {
                // With no session, every request through the client fails here before reaching the
                // network.
                throw IOException("Email file session is unavailable")
            }
            val expectedBase = currentAccess.baseUrl.toHttpUrl()
            val requestUrl = chain.request().url
            val emailFileEndpoints = listOf("api/file/emailfile", "api/file/file")
            // Only the file endpoints on the base host, or the download URL, are allowed.
            val allowedByBase = requestUrl.scheme == expectedBase.scheme &&
                requestUrl.host == expectedBase.host &&
                requestUrl.port == expectedBase.port &&
                emailFileEndpoints.any { endpoint ->
                    requestUrl.encodedPath == expectedBase.newBuilder().addPathSegments(endpoint).build().encodedPath
                }
            if (!allowedByBase && !matchesDownloadUrl(
                    url = requestUrl.toString(),
                    downloadUrl = currentAccess.downloadUrl
                )
            ) {
                throw IOException("Unexpected email file endpoint")
            }
            val headers = try {
                // Any exception from the session becomes an IOException, so callers see an
                // ordinary network failure.
                currentAccess.requestHeaders()
            } catch (_: Exception) {
                throw IOException("Email file session has expired")
            }
            val builder = chain.request().newBuilder()
            for ((name, value) in headers) {
                builder.addHeader(name, value)
            }
            val response = chain.proceed(builder.build())
            try {
                // Reading the headers again after the call checks that the session still answers.
                // If it does not, the response is closed before throwing so its connection is
                // released.
                currentAccess.requestHeaders()
            } catch (_: Exception) {
                response.close()
                throw IOException("Email file session changed during request")
            }
            response
        }
        // With redirects off, a request that passed the endpoint check cannot be sent on to
        // another URL carrying the session headers.
        client = OkHttpClient.Builder()
            .followRedirects(false)
            .followSslRedirects(false)
            .addInterceptor(authorizationInterceptor) // Adds the session's request headers
            .addInterceptor(EmailTenantInterceptor({ currentAccess?.tenantId ?: 0 }, { currentAccess?.tenantEmailId ?: 0L }))
            .addNetworkInterceptor { chain ->
                val request = chain.request()
                // As a network interceptor, this sees the request as sent, including the headers
                // added above, and logs only GETs to the download URL.
                if (currentAccess != null &&
                    request.method == "GET" &&
                    matchesDownloadUrl(request.url.toString(), currentAccess.downloadUrl)
                ) {
                    MailDebugLogger.attachmentDownloadRequest(request)
                }
                chain.proceed(request)
            }
            .addInterceptor(EmailHttpLogInterceptor())
            .build()
        // newBuilder keeps this client's interceptors, so downloads also pass the endpoint check
        // and receive the session headers.
        downloadClient = createDownloadClient(client, currentAccess?.downloadUrl)

        // Retrofit requires a base URL ending in a slash and throws otherwise.
        service = currentAccess?.let { session ->
            Retrofit.Builder()
                .baseUrl(session.baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(WMailFileApiService::class.java)
        }
    }

    /**
     * Returns the file service; throws when no session was given.
     */
    fun requireService(): WMailFileApiService {
        return checkNotNull(service)
    }

    fun downloadUrl(fileId: String): String {
        val currentAccess = checkNotNull(access)
        // Both tenant ids must be positive. hasDownloadAccess reports the same condition without
        // throwing.
        check(currentAccess.tenantId > 0)
        check(currentAccess.tenantEmailId > 0L)
        return currentAccess.downloadUrl.toHttpUrl()
            .newBuilder()
            .addQueryParameter("fileId", fileId)
            .removeAllQueryParameters("tenantId")
            .build()
            .toString()
    }

    /**
     * execute blocks the calling thread, and the caller must close the returned Response.
     */
    fun executeDownload(url: String): Response = downloadClient.newCall(Request.Builder().url(url).get().build()).execute()

    fun hasDownloadAccess(): Boolean {
        val currentAccess = access ?: return false
        return currentAccess.tenantId > 0 && currentAccess.tenantEmailId > 0L
    }

    fun isDownloadUrl(url: String): Boolean {
        // The == true comparison turns the null from a missing session into false.
        return access?.let { matchesDownloadUrl(url, it.downloadUrl) } == true
    }

    /**
     * Application interceptors inherited from baseClient run once for the original URL, while this
     * network interceptor runs again on every redirect hop.
     */
    internal fun createDownloadClient(
        baseClient: OkHttpClient,
        configuredDownloadUrl: String?
    ): OkHttpClient = baseClient.newBuilder()
        .followRedirects(true)
        // Requests redirected away from the download host keep only these headers.
        .addNetworkInterceptor { chain ->
            val request = chain.request()
            val expectedDownloadUrl = configuredDownloadUrl?.toHttpUrl()
            // Passes the request on unchanged when no download URL is set, for non-GET methods, or
            // when scheme, host and port match the download URL.
            if (expectedDownloadUrl == null ||
                request.method != "GET" ||
                (
                    request.url.scheme == expectedDownloadUrl.scheme &&
                        request.url.host == expectedDownloadUrl.host &&
                        request.url.port == expectedDownloadUrl.port
                    )
            ) {
                return@addNetworkInterceptor chain.proceed(request)
            }
            val headers = Headers.Builder()
            for (name in listOf(
                "Host",
                "Connection",
                "Accept",
                "Accept-Encoding",
                "User-Agent",
                "Range",
                "If-Range"
            )) {
                request.header(name)?.let { headers.add(name, it) }
            }
            // Replacing the whole header set drops the session headers and every other header not
            // in the list.
            chain.proceed(request.newBuilder().headers(headers.build()).build())
        }
        .build()

    private fun matchesDownloadUrl(url: String, downloadUrl: String): Boolean {
        // An unparseable URL simply does not match, but a malformed configured download URL makes
        // toHttpUrl throw IllegalArgumentException.
        val requested = runCatching { url.toHttpUrl() }.getOrNull() ?: return false
        val configured = downloadUrl.toHttpUrl()
        return requested.scheme == configured.scheme &&
            requested.host == configured.host &&
            requested.port == configured.port &&
            requested.encodedPath == configured.encodedPath
    }
}
