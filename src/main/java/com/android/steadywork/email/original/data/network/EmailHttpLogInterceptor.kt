package com.android.steadywork.email.original.data.network

import android.util.Log

import com.android.steadywork.email.original.common.MailDebugLogger

import m20.d0_2
import m20.f0
import m20.w_2
import m20.x

internal class EmailHttpLogInterceptor : w_2 {

    private companion object {
        const val MAX_BODY_BYTES = 20_000L
    }

    override fun intercept(chain: w_2.a_2): f0 {
        return chain.h(chain.F())
    }

    // Builds a shell-quoted curl command reproducing the request, with header values redacted
    private fun curl(
        request: d0_2,
        requestBodyText: String?
    ): String {
        return buildString {
            append("curl --request ").append(request.m().shellQuote())
            append(" --url ").append(request.q().toString().shellQuote())
            request.k().forEach { (name, value) ->
                append(" --header ").append("$name: ${MailDebugLogger.redactHeaderValue(name, value)}".shellQuote())
            }
            // The body's content type is used only when the header lookup returns null, so it is
            // not added twice.
            if (request.i("Content-Type") == null) {
                request.f()?.contentType()?.let { mediaType ->
                    append(" --header ").append("Content-Type: $mediaType".shellQuote())
                }
            }
            if (requestBodyText != null) {
                append(" --data-binary ").append(requestBodyText.shellQuote())
            }
        }
    }

    private fun isText(mediaType: x?): Boolean {
        if (mediaType == null) return false
        // A null media type is never text, and event-stream is excluded from the text types.
        return (mediaType.l() == "text" && mediaType.k() != "event-stream") ||
            mediaType.k() == "json" ||
            mediaType.k().endsWith("+json") ||
            mediaType.k() == "xml" ||
            mediaType.k().endsWith("+xml") ||
            mediaType.k() == "x-www-form-urlencoded"
    }

    private fun log(message: String) {
        // Split into chunks so long messages are not truncated by logcat
        message.chunked(3_000).forEach { chunk ->
            Log.d("OkHttp", "[Email] $chunk")
        }
    }

    private fun String.shellQuote(): String {
        // Each ' closes the quote, adds a double-quoted ', then reopens, so it's becomes
        // 'it'"'"'s'.
        val escaped = replace("'", "'\"'\"'")
        return "'$escaped'"
    }
}
