/*
 * Configures the app-wide Glide instance, which finds the @GlideModule class and calls both hooks
 * while it initializes. applyOptions sizes the memory cache, bitmap pool and byte-array pool from
 * one MemorySizeCalculator and turns logging down. The calculator allows ten screens of pixels
 * each for the memory cache and the bitmap pool, capped at 40% of the app's memory class, or 33%
 * on low-RAM devices. registerComponents sends URL image loads through the shared OkHttp client.
 */
package com.android.steadywork.app.config

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule
import com.android.steadywork.app.network.HttpClientProvider
import java.io.InputStream
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.load.model.GlideUrl

/**
 * 图片框架全局配置
 */
@GlideModule
class MyAppGlideModule: AppGlideModule() {

    /**
     * 磁盘缓存大小 200MB
     */
    private var diskCacheSizeBytes = 1024L * 1024 * 200

    /**
     * 做一些全局 Glide 的配置，如内存缓存、复用池等。通过 GlideBuilder 对象进行设置
     */
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // 4194304 = 4 × 1024 × 1024 bytes. The disk cache field above is 200 × 1024 × 1024 =
        // 209715200 bytes.
        val calculator = MemorySizeCalculator.Builder(context)
            .setMemoryCacheScreens(10.0F)
            .setBitmapPoolScreens(10.0F)
            .setMaxSizeMultiplier(0.4F)
            .setLowMemoryMaxSizeMultiplier(0.33F)
            .setArrayPoolSize(4194304)
            .build()
        //内存缓存的大小
        builder.setMemoryCache(
            LruResourceCache(calculator.memoryCacheSize.toLong())
        )
         //设定Bitmap复用池
        builder.setBitmapPool(LruBitmapPool(calculator.bitmapPoolSize.toLong()))
         //设定备用的像素池
        builder.setArrayPool(LruArrayPool(calculator.arrayPoolSizeInBytes))
        // Only ERROR-level messages from Glide reach the log, so its warning and debug output is
        // suppressed.
        builder.setLogLevel(android.util.Log.ERROR)
    }

    /**
     * 网络图片通过 OkHttp 加载
     */
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // replace, unlike append, drops Glide's default loader for GlideUrl to InputStream, so
        // remote URL loads go through the client returned by HttpClientProvider and share its
        // configuration.
        registry.replace(
            GlideUrl::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory(
                HttpClientProvider.getOkHttpClient()
            )
        )
    }


}
