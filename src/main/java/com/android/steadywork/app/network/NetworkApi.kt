package com.android.steadywork.app.network

import com.android.steadywork.app.config.UrlConfig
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
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.support.NullStrippingTypeAdapterFactory
import java.util.concurrent.TimeUnit

/**
 * 网络配置的实现类，继承 [BaseNetworkApi]，用于配置网络请求相关的客户端和 Retrofit。
 *
 * 提供了对 okHttp 客户端的自定义设置，包括持久化 Cookie 存储、请求超时设置、拦截器的应用等。同时，还提供了对 Retrofit 配置的扩展支持。
 *
 * Network configuration implementation class, extending [BaseNetworkApi]. Used for
 * configuring network-related clients and Retrofit.
 *
 * This class provides custom settings for the OkHttp client, including persistent
 * cookie storage, timeout settings, interceptors, and more. Additionally, it enables
 * customization for Retrofit configurations.
 *
 */
class NetworkApi : BaseNetworkApi() {
    companion object {
        /**
         * 获取单例实例的属性。
         *
         * 提供了对 `NetworkApi` 类的一个懒加载单例实现，确保只有一个 `NetworkApi` 实例存在，并且通过同步方式初始化，以保证线程安全。
         *
         * Property to get the singleton instance.
         *
         * Provides a lazy-loaded singleton implementation for the `NetworkApi` class,
         * ensuring that only one `NetworkApi` instance is created, and it is initialized
         * in a thread-safe manner.
         *
         */
        val INSTANCE: NetworkApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NetworkApi()
        }
    }

    private val cookieJar: PersistentCookieJar by lazy {
        // Created on first use, so appContext is read only when the client is built. Cookies
        // persist in SharedPreferences across launches.
        PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(appContext))
    }

    /**
     * 重写父类 [BaseNetworkApi] 中的方法，用于配置 okHttp 客户端的构建。
     *
     * 该方法用于自定义 okHttp 的 [OkHttpClient.Builder]，包括请求头拦截器、cookie 存储、超时设置等。
     *
     * Overrides the method in the [BaseNetworkApi] to configure the okHttp client builder.
     *
     * This method customizes the okHttp [OkHttpClient.Builder], including adding custom
     * interceptors, setting up request headers, cookie storage, and configuring timeouts.
     *
     * @return 返回配置好的 [OkHttpClient.Builder] 实例。
     * Returns the configured [OkHttpClient.Builder] instance.
     */
    override fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        // 添加 cookie 存储
        builder.cookieJar(cookieJar)

        val dispatcher = Dispatcher()
        // OkHttp's defaults are 64 in total and 5 per host. Here both are 10, so one host can take
        // every slot while later calls queue.
        dispatcher.maxRequests = 10
        dispatcher.maxRequestsPerHost = 10

        builder.dispatcher(dispatcher)
        // Keeps up to 10 idle connections, each evicted after 5 idle minutes.
        builder.connectionPool(ConnectionPool(10, 5, TimeUnit.MINUTES))

        // Application interceptors run in the order added. Headers are attached first, then the
        // host is rewritten, and TokenOutInterceptor sees the final request and receives the
        // response first.
        builder.addInterceptor(MyHeadInterceptor()) // 自定义请求头拦截器
        builder.addInterceptor(BaseUrlInterceptor()) // 拦截器 动态域名
        builder.addInterceptor(TokenOutInterceptor())  // 添加 token 失效处理
        builder.connectTimeout(30, TimeUnit.SECONDS) // 设置连接超时时间
        builder.readTimeout(30, TimeUnit.SECONDS) // 设置读取超时时间
        builder.writeTimeout(30, TimeUnit.SECONDS) // 设置写入超时时间

        return builder
    }

    /**
     * 重写父类 [BaseNetworkApi] 中的方法，用于配置 Retrofit 的构建。
     *
     * 此方法用于自定义 Retrofit 的构建，在此处配置 Gson 转换器及其类型适配器。
     *
     * Overrides the method in the [BaseNetworkApi] to configure the Retrofit builder.
     *
     * This method customizes the Retrofit builder by adding a Gson converter
     * with the custom type adapters.
     *
     * @return 返回配置好的 [Retrofit.Builder] 实例。
     * Returns the configured [Retrofit.Builder] instance.
     */
    override fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder {
        // 配置 GsonConverterFactory 时，注册自定义类型适配器
        val converterFactory = GsonConverterFactory.create(
            GsonBuilder()
                .registerTypeAdapter(
                    CustomRemind::class.java,
                    CustomRemindTypeAdapter()
                )// 注册适配器
                .registerTypeAdapter(
                    object : TypeToken<List<CustomRemind>>() {}.type,
                    CustomRemindsTypeAdapter()
                )
                .registerTypeAdapterFactory(NullStrippingTypeAdapterFactory())
                .registerTypeAdapterFactory(ApiResponseTypeAdapterFactory())
                .create()
        )
        // Gson consults later registrations first. ApiResponseTypeAdapterFactory is tried before
        // NullStrippingTypeAdapterFactory, and both before the CustomRemind adapters, so
        // reordering can change which adapter handles a type.
        builder.addConverterFactory(converterFactory)

        return builder
    }

}

/** The app's REST API, built once; BaseUrlInterceptor sends each call to the configured host. */
val apiService: ApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    NetworkApi.INSTANCE.getApi(ApiService::class.java, UrlConfig.apiUrl)
}
