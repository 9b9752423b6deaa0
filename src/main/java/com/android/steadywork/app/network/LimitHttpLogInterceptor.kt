/*
 * Logs each request's method and URL and its body, then the response code and body, to Logcat
 * under the OkHttp tag. Each body is read as UTF-8 and cut to MAX_LOG_LENGTH characters with a
 * marker appended. It is then passed to logSplit, which writes it in pieces of at most 4000
 * characters. The response body is logged from a copy of its buffer, so the response returned down
 * the chain still has its full content.
 */
package com.android.steadywork.app.network

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import java.io.IOException
import kotlin.math.min

/**
 * 截断拦截器，限制日志输出大小
 *
 * 解决 Android Logcat 单条日志长度受限的问题。
 *
 * 通过将日志进行分段打印，处理超出长度的日志，避免 Logcat 过大。
 *
 * Interceptor to limit log output size.
 *
 * Works around the Logcat per-line length limit.
 *
 * Logs large responses in segments, and handles logs that exceed the length limit.
 */
class LimitHttpLogInterceptor : Interceptor {

    private val TAG = "OkHttp"
    private val MAX_LOG_LENGTH = 20000

    /**
     * Walks msg in fixed steps, so a 9000-character message logs as 4000, 4000 and 1000
     * characters, and an empty one logs nothing.
     */
    private fun logSplit(tag: String, msg: String) {
        val segmentSize = 4000
        var i = 0
        while (i < msg.length) {
            val end = min(i + segmentSize, msg.length)
            Log.d(tag, msg.substring(i, end))
            i = end
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()
        // 请求
        Log.d(TAG, "→ ${request.method} ${request.url}")

        val requestBody = request.body
        if (requestBody != null) {
            val buffer = Buffer()
            requestBody.writeTo(buffer)

            val content = buffer.readUtf8()
            // 先截断再分段打印
            val logMessage = if (content.length > MAX_LOG_LENGTH) {
                content.take(MAX_LOG_LENGTH) + " ...(超长截断)"
            } else {
                content
            }

            logSplit(TAG, "请求体：$logMessage")
        }

        // 发送请求
        val response = chain.proceed(request)

        // 响应码
        Log.d(TAG, "← 响应码：${response.code} ${request.url}")

        val responseBody = response.body
        if (responseBody != null) {
            val source = responseBody.source()
            // Buffers the whole body, so the clone below holds all of it rather than only what has
            // been read so far.
            source.request(Long.MAX_VALUE)

            val buffer = source.buffer.clone()
            val responseContent = buffer.readUtf8()
            // 先截断再分段打印
            val logContent = if (responseContent.length > MAX_LOG_LENGTH) {
                responseContent.take(MAX_LOG_LENGTH) + " ...(超长截断)"
            } else {
                responseContent
            }

            logSplit(TAG, "${request.url}" + "响应体：$logContent")
        }

        return response
    }
}
