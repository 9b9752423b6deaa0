/*
 * Adds a fixed set of headers to each outgoing request before passing it on. These are a bearer
 * token when one is cached, a CountryCode when the caller set none, and device, OS, app-version,
 * language and platform fields read from App, CacheUtil and AppConfig. A missing token does not
 * stop the request; it is only written to the file log together with the request URL. All headers
 * go onto one builder taken from the original request, and the request built from it is the one
 * that proceeds down the chain.
 */
package com.android.steadywork.app.network

import android.text.TextUtils
import com.android.steadywork.app.App
import com.android.steadywork.app.config.AppConfig
import com.android.steadywork.app.util.CacheUtil
import okhttp3.Interceptor
import okhttp3.Response
import app.support.FileLogger

/**
 * 统一添加公共请求头，用于接口请求
 *
 * 此拦截器在网络请求时，自动添加一些常用的请求头字段（如设备信息、语言、版本号等），
 * 以便后台接口能获取到更多有效的客户端数据。
 *
 * Interceptor to add common headers for API requests.
 *
 * This interceptor is used to append certain default request headers to each request,
 * such as user token, device information, app version, and other relevant data
 * that needs to be passed to the backend API.
 *
 */
class MyHeadInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()

        // addHeader appends rather than replaces, so a request that already carries an
        // Authorization header ends up with two values.
        if (!TextUtils.isEmpty(CacheUtil.token)) {
            builder?.addHeader("Authorization", "Bearer ${CacheUtil.token}")?.build()
        } else {
            FileLogger.logError("MyHeadInterceptor", chain.request().url.toString() + "  token is null")
        }

        // 若无传入国家代码则添加默认的国家代码
        val countryCodeHeaderValues = chain.request().header("CountryCode")
        // Only a null or empty caller value leads to a header being added. The cached country code
        // is used first, and the AppConfig default is used when the cached one is empty.
        if (countryCodeHeaderValues.isNullOrEmpty()) {
            val configCountryCode = CacheUtil.configCountryCode
            builder?.addHeader(
                "CountryCode",
                configCountryCode.ifEmpty { AppConfig.defaultCountryCode }
            )?.build()
        }

        // 添加默认请求头（设备信息、系统版本等）
        builder?.addHeader("DeviceId", App.myDeviceId)?.build()
        builder?.addHeader("DeviceModel", App.deviceModel)?.build()
        builder?.addHeader("DeviceName", App.deviceName)?.build()
        builder?.addHeader("OSType", "2")?.build()
        builder?.addHeader("OSVersion", App.OSVersion)?.build()
        builder?.addHeader("TotalMemory", App.totalMemory)?.build()
        builder?.addHeader("IsEmulator", if (App.isRunOnEmulator) "1" else "0")?.build()
        builder?.addHeader("IsTablet", if (App.isRunOnTablet) "1" else "0")?.build()
        builder?.addHeader("Brand", App.deviceBrand)?.build()
        builder?.addHeader("AppVersion", App.appVersion)?.build()
        builder?.addHeader("Accept-Language", CacheUtil.getServerLanguage(App.instance.applicationContext))?.build()
        builder?.addHeader("x-api-version", AppConfig.apiVersion)?.build()
        builder?.addHeader("isGooglePlayServices", App.isGooglePlayServices.toString())
        builder?.addHeader("BundleId", "hzyt.steadywork.test.wi")
        builder?.addHeader("Platform", "3") // 固定平台标识为 3

        return chain.proceed(builder?.build()!!)
    }
}
