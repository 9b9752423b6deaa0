/*
 * Checks a response body's JSON for code 138 unless the request URL matches an excluded path. On a
 * match it returns the body without its data field and hands the parsed data to an app-wide event.
 * Events are debounced on the main thread: each new 138 response replaces the pending bean and
 * restarts a one-second timer, so a burst produces one event carrying the latest data. The state
 * shared between network threads and the main-thread runnable is guarded by locking on this
 * object.
 */
package com.android.steadywork.app.network

import android.os.Handler
import android.os.Looper
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.data.model.bean.resp.Net138CodeBean
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import app.support.AppLog

object Net138ResponseHelper {

    private const val TAG = "Net138"
    private val mainHandler = Handler(Looper.getMainLooper())
    private var pendingNet138Bean: Net138CodeBean? = null
    private var debounceRunnable: Runnable? = null

    private const val DEBOUNCE_MS = 1000L

    /**
     * 这些接口不触发 code = 138 的处理逻辑：请求地址包含其中任一路径即跳过。
     */
    private val net138ExcludedPaths = setOf(
        "/rest/api/flowinstance/flowinstancecountwithwait",
        "/rest/api/performance/todocount",
    )

    /**
     * 解析 data 字段（JSON 字符串或 JSON 对象）为 [Net138CodeBean]。
     *
     * fromJson 有可能抛异常（类型不匹配、data null 等），在拦截器里不能抛出。
     */
    private fun parseNet138FromDataElement(gson: Gson, dataEl: JsonElement?): Net138CodeBean? {
        if (dataEl == null || dataEl.isJsonNull) return null
        return try {
            when {
                // Data may arrive as a JSON string that itself holds JSON. A blank string gives
                // null, as do numbers, booleans and arrays through the else branch.
                dataEl.isJsonPrimitive && dataEl.asJsonPrimitive.isString -> {
                    val str = dataEl.asString
                    if (str.isBlank()) null else gson.fromJson(str, Net138CodeBean::class.java)
                }
                dataEl.isJsonObject -> gson.fromJson(dataEl, Net138CodeBean::class.java)
                else -> null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun postNet138CodeEventDebounced(net138Bean: Net138CodeBean) {
        synchronized(this@Net138ResponseHelper) {
            pendingNet138Bean = net138Bean
            // Example: 138 responses at 0, 300 and 700 ms each cancel the earlier runnable, so one
            // event fires near 1700 ms carrying the third bean.
            debounceRunnable?.let { mainHandler.removeCallbacks(it) }
            debounceRunnable = Runnable {
                synchronized(this@Net138ResponseHelper) {
                    pendingNet138Bean?.let { eventViewModel.net138CodeEvent.postValue(it) }
                    pendingNet138Bean = null
                    debounceRunnable = null
                }
            }
            mainHandler.postDelayed(debounceRunnable!!, DEBOUNCE_MS)
        }
    }

    /**
     * 请求地址包含 [net138ExcludedPaths] 中任一路径时跳过 138 处理；地址为 null 或空白时不跳过。
     */
    private fun shouldSkipNet138Handling(url: String?): Boolean {
        if (url.isNullOrBlank()) return false
        // Uses a substring match, so a URL with query parameters, or with a longer path that
        // contains an excluded path, is skipped as well.
        return net138ExcludedPaths.any { url.contains(it) }
    }

    /**
     * 解析 body JSON，若 code == 138 则把解析出的 data 防抖发送到事件，并移除 data 后返回改写后的 JSON；否则返回原 body。
     */
    fun rewriteBodyIfCode138(
        gson: Gson,
        json: String,
        requestUrl: String? = null
    ): String {
        if (shouldSkipNet138Handling(requestUrl)) return json
        val root = runCatching { gson.fromJson(json, JsonObject::class.java) }.getOrNull()
        // A body that does not parse as a JSON object is returned unchanged.
        if (root == null) return json
        val code = root.get("code")?.asInt
        if (code != 138) return json
        AppLog.e2("138138", "138接口名字, 接口: ${requestUrl ?: "未知"}")
        val net138Bean = parseNet138FromDataElement(gson, root.get("data"))
        if (net138Bean != null) {
            postNet138CodeEventDebounced(net138Bean)
        }
        // data is removed even when it could not be parsed into a bean, so for code 138 the caller
        // never receives it.
        root.remove("data")
        val result = gson.toJson(root)
        return result
    }
}
