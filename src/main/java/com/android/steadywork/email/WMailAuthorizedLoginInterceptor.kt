/*
 * Logs each request's method, scheme, host, port and path. It then logs either the HTTP code and
 * elapsed milliseconds, or the exception class name before rethrowing.
 */
package com.android.steadywork.email

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.TimeUnit

internal class WMailAuthorizedLoginInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Only encodedPath is used, so query parameters are left out of the logged target.
        val target = "${request.method} ${request.url.scheme}://${request.url.host}:${request.url.port}${request.url.encodedPath}"
        val startedAt = System.nanoTime()
        Log.i("WMailAuthorizedLogin", "Request: $target")
        return try {
            val response = chain.proceed(request)
            // The difference between two nanoTime readings gives the interval. For example,
            // 250,000,000 ns logs elapsedMs=250.
            val elapsedMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startedAt)
            Log.i("WMailAuthorizedLogin", "Response: $target, http=${response.code}, elapsedMs=$elapsedMs")
            response
        } catch (error: Exception) {
            Log.w("WMailAuthorizedLogin", "Request failed: $target, error=${error.javaClass.simpleName}")
            throw error
        }
    }
}
