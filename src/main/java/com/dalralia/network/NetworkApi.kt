/*
 * Supplies the OkHttp and Retrofit builder settings used through BaseNetworkApi. These are cookies
 * persisted through shared preferences, the header and token-out interceptors, 30-second timeouts
 * and a Gson converter with custom adapters. One shared instance is exposed through INSTANCE.
 */
package com.dalralia.network

import app.support.NullStrippingTypeAdapterFactory
import com.android.steadywork.data.model.bean.ApiResponseTypeAdapterFactory
import com.android.steadywork.data.model.bean.calendar.CustomRemind
import com.android.steadywork.data.model.bean.calendar.CustomRemindTypeAdapter
import com.android.steadywork.data.model.bean.calendar.CustomRemindsTypeAdapter
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.network.BaseNetworkApi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

internal class NetworkApi:BaseNetworkApi(){

    /**
     * Created on first use, so appContext must already be set when the first client is configured.
     * Every client configured by this instance shares the same jar.
     */
    private val cookieJar by lazy {
        PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(appContext))
    }
    override fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        //配置OKhttp ，Cookie自动持久化
        builder.cookieJar(cookieJar)
        // HeadInterceptor runs first, and its proceed call enters TokenOutInterceptor. TokenOut
        // therefore sees the request with the headers set and rewrites the response before
        // HeadInterceptor gets it back.
        builder.addInterceptor(HeadInterceptor())
        builder.addInterceptor(TokenOutInterceptor())
        builder.connectTimeout(30, TimeUnit.SECONDS)
        builder.readTimeout(30, TimeUnit.SECONDS)
        builder.writeTimeout(30, TimeUnit.SECONDS)
        return builder
    }

    override fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder {
        // Gson consults the most recently registered factories first. The ApiResponse and
        // null-stripping factories are therefore asked about each type before the CustomRemind
        // adapters.
        val gson = GsonBuilder()
            .registerTypeAdapter(CustomRemind::class.java, CustomRemindTypeAdapter())
            .registerTypeAdapter(object : TypeToken<List<CustomRemind>>() {}.type, CustomRemindsTypeAdapter())
            .registerTypeAdapterFactory(NullStrippingTypeAdapterFactory())
            .registerTypeAdapterFactory(ApiResponseTypeAdapterFactory())
            .create()
        builder.addConverterFactory(GsonConverterFactory.create(gson))
        return builder
    }

    companion object{
        /**
         * SYNCHRONIZED makes concurrent first accesses still build only one NetworkApi.
         */
        val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NetworkApi() }
    }

}
