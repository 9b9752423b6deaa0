package com.android.steadywork.app.config

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import ec.g
import fc.c
import fd.a_2
import network.HttpClientProvider
import java.io.InputStream
import rc.j
import rc.k
import sc.i
import sc.l_2
import vc.h_2

/**
 * 图片框架全局配置
 */
@c
class MyAppGlideModule: a_2() {

    /**
     * 磁盘缓存大小 200MB
     */
    private var diskCacheSizeBytes = 1024L * 1024 * 200

    /**
     * 做一些全局 Glide 的配置，如内存缓存、复用池等。通过 GlideBuilder 对象进行设置
     */
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // 52428800 = 50 × 1024 × 1024 bytes. The disk cache field above is 200 × 1024 × 1024 =
        // 209715200 bytes.
        val calculator = l_2.a_2(context)
            .g(10.0F)
            .d(10.0F)
            .f(0.8F)
            .e(0.6F)
            .c(52428800)
            .a()
        //内存缓存的大小
        builder.r(
            i(calculator.d())
        )
         //设定Bitmap复用池
        builder.e(k(calculator.b()))
         //设定备用的像素池
        builder.d(j(calculator.a()))
        builder.p(6)
    }

    /**
     * 网络图片通过 OkHttp 加载
     */
    override fun registerComponents(context: Context, glide: Glide, registry: g) {
        // Every request matched here goes through the client returned by HttpClientProvider, so
        // its settings also apply to images.
        registry.y(
            h_2::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory(
                HttpClientProvider.getOkHttpClient()
            )
        )
    }


}
