/*
 * Checks every HTTP response that passes through the OkHttp chain and turns server-side session
 * failures into a delayed forced-logout event. An HTTP 401 triggers the event directly. For JSON
 * bodies the text is read once and handed to Net138ResponseHelper for a possible rewrite. On HTTP
 * 200 the same text is also parsed as ApiResponse, so that certain business codes map to a
 * ForceLogoutType, with tenant data taken from the response data where relevant. That parse also
 * keeps App.serverTimeDiff in step with the server clock, and every logout goes through
 * postForceLogout, which hands the event to the main thread after 500 ms unless a user logout is
 * already running.
 */
package com.android.steadywork.app.network

import android.os.Handler
import android.os.Looper
import com.android.steadywork.app.App
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.event.ForceLogoutEvent
import com.android.steadywork.data.model.bean.ApiResponse
import com.android.steadywork.data.model.enums.ForceLogoutType
import com.google.gson.Gson
import app.support.FileLogger
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.IOException

/**
 * Token失效拦截
 */
class TokenOutInterceptor : Interceptor {
    /**
     * Built on first use and shared by the response parsing and the Net138ResponseHelper rewrite.
     */
    val gson: Gson by lazy { Gson() }

    /**
     * A map supplies tenantId as a number or numeric string ("42" gives 42, "x" gives null) and a
     * non-blank enterpriseName; any other data is read as a bare tenant id with no name, and an
     * exception yields a null pair.
     */
    private fun parseEnterpriseLogoutData(data: Any?): Pair<Int?, String?> {
        return try {
            if (data is Map<*, *>) {
                val tenantId = when (val rawTenantId = data["tenantId"]) {
                    is Number -> rawTenantId.toInt()
                    is String -> rawTenantId.toIntOrNull()
                    else -> null
                }
                val enterpriseName = (data["enterpriseName"] as? String)?.takeIf { it.isNotBlank() }
                tenantId to enterpriseName
            } else {
                parseTenantIdFromData(data) to null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null to null
        }
    }

    /**
     * Numbers are truncated by toInt, so 12.9 gives 12; strings that do not parse, and any other
     * type, give null.
     */
    private fun parseTenantIdFromData(data: Any?): Int? {
        return try {
            when (data) {
                is Number -> data.toInt()
                is String -> data.toIntOrNull()
                else -> null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun postEnterpriseForceLogout(data: Any?, type: ForceLogoutType) {
        val (tenantId, enterpriseName) = parseEnterpriseLogoutData(data)
        postForceLogout(type, tenantId, enterpriseName)
    }

    /**
     * The logout-in-progress check runs when the delayed task fires, not when it is scheduled, so
     * a logout that starts within the 500 ms suppresses the event; each call schedules its own
     * task.
     */
    private fun postForceLogout(
        type: ForceLogoutType,
        tenantId: Int? = null,
        enterpriseName: String? = null
    ) {
        Handler(Looper.getMainLooper()).postDelayed({
            if (appViewModel.isUserLogoutInProgress.get()) {
                return@postDelayed
            }
            FileLogger.logDebug("TokenOutInterceptor", "app  postEnterpriseForceLogout type:${type},tenantId:${tenantId},enterpriseName:${enterpriseName}")
            eventViewModel.logoutEvent.value = ForceLogoutEvent(type, tenantId, enterpriseName)
        }, 500)
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request() //client 的请求
        val response = chain.proceed(request) //服务器返回的数据

        // The 401 response is returned with its body unread, so neither the JSON rewrite nor the
        // clock sync happens.
        if (response.code == 401) {
            FileLogger.logDebug("TokenOutInterceptor", "request:${request.url}   response.code:${response.code}")
            postForceLogout(ForceLogoutType.LOGIN_INFO_INVALID)
            return response
        }

        val mediaType = response.body?.contentType()
        val subtype = mediaType?.subtype
        if (subtype?.contains("json") == true) {
            // string() consumes the body stream, which is why a new response has to be built
            // below.
            val bodyString = response.body!!.string()
            // The rewritten text is what callers receive, while the logout checks below still read
            // the unrewritten bodyString.
            val rewritten138Body =
                Net138ResponseHelper.rewriteBodyIfCode138(gson, bodyString, request.url.toString())
            if (response.code == 200) {
                val bean = gson.fromJson(bodyString, ApiResponse::class.java)
                bean?.let {
                    // A zero requestTime is skipped; otherwise the offset is server minus local
                    // time, e.g. 1_000_500 - 1_000_000 = 500 ms ahead.
                    if (it.requestTime != 0L) {
                        App.serverTimeDiff = it.requestTime - System.currentTimeMillis()
                    }
                    // Codes not listed here post nothing; 148 passes only a tenant id, while 319,
                    // 326 and 327 also look for an enterprise name.
                    when (it.code) {
                        4 -> {
                            FileLogger.logDebug("TokenOutInterceptor", "request:${request.url}   code:${it.code}")
                            postForceLogout(ForceLogoutType.LOGIN_INFO_INVALID)
                        }

                        10 -> {
                            FileLogger.logDebug("TokenOutInterceptor", "request:${request.url}   code:${it.code}")
                            postForceLogout(ForceLogoutType.ACCOUNT_BANNED)
                        }

                        28 -> {
                            FileLogger.logDebug("TokenOutInterceptor", "request:${request.url}   code:${it.code}")
                            postForceLogout(ForceLogoutType.LOGIN_BY_ANOTHER)
                        }

                        148 -> {
                            FileLogger.logDebug("TokenOutInterceptor", "request:${request.url}   code:${it.code}")
                            postForceLogout(
                                ForceLogoutType.COMPANY_LEAVED,
                                tenantId = it.data?.let { data -> parseTenantIdFromData(data) }
                            )
                        }

                        327 -> {
                            FileLogger.logDebug("TokenOutInterceptor", "request:${request.url}   code:${it.code}")
                            postEnterpriseForceLogout(it.data, ForceLogoutType.ENTERPRISE_AUDIT_REJECTED)
                        }

                        326 -> {
                            FileLogger.logDebug("TokenOutInterceptor", "request:${request.url}   code:${it.code}")
                            postEnterpriseForceLogout(it.data, ForceLogoutType.ENTERPRISE_DISABLED)
                        }

                        319 -> {
                            FileLogger.logDebug("TokenOutInterceptor", "request:${request.url}   code:${it.code}")
                            postEnterpriseForceLogout(it.data, ForceLogoutType.ENTERPRISE_TRIAL_ENDED)
                        }
                    }
                }
            }
            return response.newBuilder()
                .body(rewritten138Body.toResponseBody(mediaType)).build()
        }
        return response
    }
}
