package com.android.steadywork.app.network

import okhttp3.OkHttpClient

/**
 * The OkHttp client of image loading: the app's request headers (token, language, device) on
 * every image request.
 */
object HttpClientProvider {

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder().addInterceptor(MyHeadInterceptor()).build()
    }

    @JvmStatic
    fun getOkHttpClient(): OkHttpClient = client
}
