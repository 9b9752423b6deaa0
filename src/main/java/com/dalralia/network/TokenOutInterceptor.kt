/*
 * Inspects each response after the rest of the chain has run. For JSON bodies on HTTP 200, it
 * reads the business code, and three codes schedule a forced-logout event on the main thread after
 * checking the login state. Every JSON body then passes through Net138ResponseHelper and is
 * rebuilt into a new response with the original content type. Responses without a body or without
 * a JSON subtype are returned untouched.
 */
package com.dalralia.network

import android.os.Handler
import android.os.Looper
import app.support.FileLogger
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.event.ForceLogoutEvent
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.network.Net138ResponseHelper
import com.android.steadywork.data.model.bean.ApiResponse
import com.android.steadywork.data.model.enums.ForceLogoutType
import com.google.gson.Gson
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.IOException

class TokenOutInterceptor : Interceptor {

    private val gson by lazy { Gson() }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        response.body?.let { body ->
            body.contentType()?.subtype?.let { subType ->
                if (subType.contains("json")) {
                    // string() reads and closes the body, so from here on the original body cannot
                    // be returned and a rebuilt response is required.
                    val content = body.string()
                    // Business codes are checked only on HTTP 200. Whatever happens in parsing,
                    // the content still goes on to the rewrite step below.
                    if (response.code == 200) {
                        try {
                            val baseResp = gson.fromJson(content, ApiResponse::class.java)
                            // fromJson yields null for empty content, which makes code null and
                            // matches no branch.
                            val code = baseResp?.code
                            // 业务返回码：319 试用结束，326 企业停用，327 企业审核驳回
                            when (code) {
                                319 -> postEnterpriseForceLogout(baseResp?.data, ForceLogoutType.ENTERPRISE_TRIAL_ENDED)
                                326 -> postEnterpriseForceLogout(baseResp?.data, ForceLogoutType.ENTERPRISE_DISABLED)
                                327 -> postEnterpriseForceLogout(baseResp?.data, ForceLogoutType.ENTERPRISE_AUDIT_REJECTED)
                            }
                        } catch (e: Exception) {
                            // 忽略解析异常（非标准 JSON 或其他格式）
                        }
                    }
                    // Runs for every JSON response whatever its HTTP status, and the helper's
                    // returned text becomes the new body.
                    val processed = Net138ResponseHelper.rewriteBodyIfCode138(gson, content, request.url.toString())
                    val newBody = processed.toResponseBody(body.contentType())
                    return response.newBuilder()
                        .body(newBody)
                        .build()
                }
            }
        }
        // Reached when there is no body, no content type, or a subtype without "json"; the body is
        // then left unread.
        return response
    }

    /**
     * 解析企业强制登出回调中的 tenantId、enterpriseName。
     * data 可能为 Number(tenantId)、String(tenantId) 或 Map({tenantId, enterpriseName})。
     */
    private fun parseEnterpriseLogoutData(data: Any?): Pair<Int?, String?> {
        var tenantId: Int? = null
        var enterpriseName: String? = null
        try {
            when (data) {
                is Map<*, *> -> {
                    // Examples: {tenantId: "12", enterpriseName: " "} gives (12, null) because
                    // blank names are dropped. 12.9 gives 12 because toInt truncates. "abc" gives
                    // null.
                    tenantId = when (val raw = data["tenantId"]) {
                        is Number -> raw.toInt()
                        is String -> raw.toIntOrNull()
                        else -> null
                    }
                    when (val rawName = data["enterpriseName"]) {
                        is String -> enterpriseName = rawName.takeIf { it.isNotBlank() }
                        else -> Unit
                    }
                }
                is Number -> tenantId = data.toInt()
                is String -> tenantId = data.toIntOrNull()
            }
        } catch (e: Exception) {
            // On an exception, the values parsed so far are still returned; null or any other data
            // type yields (null, null).
            e.printStackTrace()
        }
        return tenantId to enterpriseName
    }

    private fun postEnterpriseForceLogout(data: Any?, type: ForceLogoutType) {
        // Each forced logout is written to FileLogger before scheduling, even one whose event is
        // later dropped.
        val (tenantId, enterpriseName) = parseEnterpriseLogoutData(data)
        FileLogger.logDebug(
            "TokenOutInterceptor",
            "meeting postEnterpriseForceLogout type:$type,tenantId:$tenantId,enterpriseName:$enterpriseName"
        )
        postForceLogout(type, tenantId = tenantId, enterpriseName = enterpriseName)
    }

    private fun postForceLogout(
        type: ForceLogoutType,
        tenantId: Int? = null,
        enterpriseName: String? = null,
    ) {
        // Checked 500 ms later on the main thread, so a logout that starts or a login that ends in
        // that gap suppresses the event. Each matching response schedules its own check.
        Handler(Looper.getMainLooper()).postDelayed({
            if (!appViewModel.isUserLogoutInProgress.get() && appViewModel.loginStatus.value == true) {
                eventViewModel.logoutEvent.value = ForceLogoutEvent(
                    type,
                    tenantId,
                    enterpriseName,
                )
            }
        }, 500)
    }
}
