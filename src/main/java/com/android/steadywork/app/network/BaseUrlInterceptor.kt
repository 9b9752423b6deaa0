package com.android.steadywork.app.network

import android.text.TextUtils
import com.android.steadywork.app.config.AppConfig
import com.android.steadywork.app.config.UrlConfig
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * 动态地址拦截器，动态替换域名地址
 *
 * 该拦截器会根据请求头和 UrlConfig 中配置的地址，动态替换请求的域名、端口和路径，
 * 支持自定义域名、上传地址和配置请求地址。
 *
 * Dynamic host interceptor, replaces domain address dynamically
 *
 * This interceptor dynamically replaces the request scheme, host and port based on headers
 * and URL configurations provided by [UrlConfig], and puts the new base's path before the
 * request's path. It supports custom domains,
 * upload URLs, and configuration URLs.
 *
 */
class BaseUrlInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var newUrlBuilder: Request.Builder // 修改请求的 URL 以及添加的公共参数
        val request: Request = chain.request() // 原始请求
        val builder = request.newBuilder()
        val isCustomHost = request.headers("customHost") // 获取 请求头参数中是否设置自定义域名
        val isUpload = request.headers("isUpload") // 获取 请求头参数中是否设置上传文件
        val isConfig = request.headers("isConfig") // 获取 请求头参数中是否为配置请求
        val customBaseUrl = request.header("baseUrl") // 获取 请求头参数中是否设置 baseUrl

        // A non-empty baseUrl header outranks every other rule, including isUpload and UrlConfig.
        // toHttpUrl throws IllegalArgumentException if the value is not an http or https URL.
        if (!customBaseUrl.isNullOrEmpty()) {
            val baseUrl = customBaseUrl.toHttpUrl()
            val httpUrl = builder
                .url(
                    request.url.newBuilder()
                        .host(baseUrl.host)
                        .port(baseUrl.port)
                        .scheme(baseUrl.scheme)
                        .encodedPath(baseUrl.encodedPath.trimEnd('/') + request.url.encodedPath)
                        .build()
                )
                .build()
            return chain.proceed(httpUrl) // 返回
        }

        // An isUpload header takes precedence over isConfig, so a request carrying both goes to
        // the upload URL.
        if (isUpload.isNotEmpty() && !TextUtils.isEmpty(UrlConfig.uploadUrl) && (UrlConfig.uploadUrl.contains("http") || UrlConfig.uploadUrl.contains("https"))) {
            val baseUrl = UrlConfig.uploadUrl.toHttpUrl()
            val httpUrl = builder
                .url(
                    request.url.newBuilder()
                        .host(baseUrl.host)
                        .port(baseUrl.port)
                        .scheme(baseUrl.scheme)
                        .encodedPath(baseUrl.encodedPath.trimEnd('/') + request.url.encodedPath)
                        .build()
                )
                .build()
            return chain.proceed(httpUrl) // 返回
        } else if (isConfig.isEmpty() && !TextUtils.isEmpty(UrlConfig.apiUrl) && (UrlConfig.apiUrl.contains(
                "http"
            ) || UrlConfig.apiUrl.contains("https"))
        ) {
            // Non-config requests use apiUrl whenever it is set. customHost only takes effect when
            // apiUrl is empty or contains no "http".
            val baseUrl = UrlConfig.apiUrl.toHttpUrl()
            val httpUrl = builder
                .url(
                    request.url.newBuilder()
                        .host(baseUrl.host)
                        .port(baseUrl.port)
                        .scheme(baseUrl.scheme)
                        .encodedPath(baseUrl.encodedPath.trimEnd('/') + request.url.encodedPath)
                        .build()
                )
                .build()
            return chain.proceed(httpUrl) // 返回
        } else {
            // Only this branch strips isConfig before sending; the earlier branches forward it.
            builder.removeHeader("isConfig")
            val baseUrl: HttpUrl
            //有传递动态的域名地址
            //Custom dynamic domain address
            if (isCustomHost.isNotEmpty()) {
                baseUrl = isCustomHost[0].toHttpUrl()
                builder.removeHeader("customHost")
            } else {
                //使用默认地址（AppConfig 默认域名配置）
                //Use the default address (default domain name configuration in AppConfig)
                baseUrl = AppConfig.defaultConfigUrl.toHttpUrl()
            }

            //重新设置对应的URL path 和 host
            //Reset the corresponding URL path and host
            newUrlBuilder = builder.url(
                request.url.newBuilder()
                    .host(baseUrl.host)
                    .port(baseUrl.port)
                    .scheme(baseUrl.scheme)
                    .encodedPath(baseUrl.encodedPath.trimEnd('/') + request.url.encodedPath)
                    .build()
            )
        }

        // Only the final else branch reaches here, because every other branch has already
        // returned, so newUrlBuilder is always assigned.
        return chain.proceed(newUrlBuilder.build())
    }
}
