/*
 * Passes each HTTP request through OkHttp's chain unchanged and holds helpers for debug logging.
 * The helpers build a shell-quoted curl command with redacted header values, tell text media types
 * from others, and write long messages to logcat in chunks.
 */
package com.android.steadywork.email.original.data.network

import okhttp3.Response
import okhttp3.Request
import okhttp3.MediaType
import okhttp3.Interceptor
import android.util.Log

import com.android.steadywork.email.original.common.MailDebugLogger


internal class EmailHttpLogInterceptor : Interceptor {

    private companion object {
        const val MAX_BODY_BYTES = 20_000L
    }

    /**
     * Neither the request nor the response returned by proceed is altered here.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request())
    }

    // Builds a shell-quoted curl command reproducing the request, with header values redacted
    private fun curl(
        request: Request,
        requestBodyText: String?
    ): String {
        return buildString {
            append("curl --request ").append(request.method.shellQuote())
            append(" --url ").append(request.url.toString().shellQuote())
            request.headers.forEach { (name, value) ->
                append(" --header ").append("$name: ${MailDebugLogger.redactHeaderValue(name, value)}".shellQuote())
            }
            // A body's content type is added only when no explicit Content-Type header exists, so
            // curl never gets it twice.
            if (request.header("Content-Type") == null) {
                request.body?.contentType()?.let { mediaType ->
                    append(" --header ").append("Content-Type: $mediaType".shellQuote())
                }
            }
            if (requestBodyText != null) {
                append(" --data-binary ").append(requestBodyText.shellQuote())
            }
        }
    }

    private fun isText(mediaType: MediaType?): Boolean {
        if (mediaType == null) return false
        // For example, application/problem+json and text/plain count as text; text/event-stream
        // and image/png do not.
        return (mediaType.type == "text" && mediaType.subtype != "event-stream") ||
            mediaType.subtype == "json" ||
            mediaType.subtype.endsWith("+json") ||
            mediaType.subtype == "xml" ||
            mediaType.subtype.endsWith("+xml") ||
            mediaType.subtype == "x-www-form-urlencoded"
    }

    private fun log(message: String) {
        // Split into chunks so long messages are not truncated by logcat
        message.chunked(3_000).forEach { chunk ->
            Log.d("OkHttp", "[Email] $chunk")
        }
    }

    private fun String.shellQuote(): String {
        // Each quote ends the quoted run, adds a double-quoted quote, then reopens, so it's
        // becomes 'it'"'"'s'.
        val escaped = replace("'", "'\"'\"'")
        return "'$escaped'"
    }
}
