/*
 * Copies each outgoing request, sets authorization, country, device, app and language headers on
 * the copy, and passes it down the chain.
 */
package com.dalralia.network

import android.text.TextUtils
import com.android.steadywork.app.App
import com.android.steadywork.app.config.AppConfig
import com.android.steadywork.app.util.CacheUtil
import com.dalralia.util.MeetingCacheUtil
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

internal class HeadInterceptor:Interceptor{
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val request=chain.request().newBuilder()
        // Authorization is set only when a cached token exists; otherwise the request goes out
        // without that header.
        if (!TextUtils.isEmpty(MeetingCacheUtil.getToken())){
            request.header("Authorization","Bearer ${MeetingCacheUtil.getToken()}").build()
        }
        val countryCode=CacheUtil.getConfigCountryCode()
        // An empty cached country code falls back to AppConfig.defaultCountryCode.
        request.header("CountryCode",countryCode.ifEmpty { AppConfig.defaultCountryCode }).build()
        request.header("DeviceId",App.myDeviceId).build()
        request.header("DeviceModel",App.deviceModel).build()
        request.header("DeviceName",App.deviceName).build()
        request.header("OSType","2").build()
        request.header("OSVersion",App.OSVersion).build()
        request.header("TotalMemory",App.totalMemory).build()
        // These flags are sent as "1" or "0", while isGooglePlayServices below is sent as "true"
        // or "false".
        request.header("IsEmulator", if (App.isRunOnEmulator) "1" else "0").build()
        request.header("IsTablet", if (App.isRunOnTablet) "1" else "0").build()
        request.header("Brand",App.deviceBrand).build()
        request.header("AppVersion",App.appVersion).build()
        request.header("Accept-Language",CacheUtil.getServerLanguage(App.instance.applicationContext)).build()
        request.header("x-api-version",AppConfig.apiVersion).build()
        request.header("isGooglePlayServices", App.isGooglePlayServices.toString())
        request.header("BundleId","hzyt.steadywork.test.wi")
        // header() replaces any earlier value of the same name, and only this final build produces
        // the request that proceeds.
        return chain.proceed(request.build())
    }
}
