/*
 * Serves WebView image requests for two custom URL schemes from local sources. Every intercept
 * overload funnels into the string one, which picks a handler by prefix and returns null for any
 * other URL, leaving that request to the WebView. Mail icons are read from files in the app's
 * private storage, and avatars are fetched to a file through Glide. A failed avatar falls back to
 * a bundled default image, while a failed mail icon gives null.
 */
package com.android.steadywork.app.util

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.android.steadywork.R
import com.bumptech.glide.Glide
import com.yz.fastimage.FastImageView
import java.io.File
import java.io.FileInputStream

/**
 * shouldInterceptRequest 图片拦截：
 * - localimage://mailIcon?iconUrl=文件名 → 本地磁盘 assetfiles/mailIcon/文件名
 * - localimage://avatar?fileId=文件名 → FastImageView.STEADY_IMAGE_AVATAR_URL + 文件名
 */
object WebViewResourceInterceptor {

    const val PREFIX_MAIL_ICON = "localimage://mailIcon?iconUrl="
    const val PREFIX_AVATAR = "localimage://avatar?fileId="

    fun intercept(view: WebView, request: WebResourceRequest): WebResourceResponse? =
        intercept(view.context, request)

    fun intercept(context: Context, request: WebResourceRequest): WebResourceResponse? =
        intercept(context, request.url.toString())

    fun intercept(context: Context, url: String): WebResourceResponse? {
        return try {
            when {
                url.startsWith(PREFIX_MAIL_ICON) -> interceptMailIcon(context, url)
                url.startsWith(PREFIX_AVATAR) -> interceptAvatar(context, url)
                else -> null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Only avatar URLs get the placeholder on error; a mail icon error returns null.
            if (url.startsWith(PREFIX_AVATAR)) {
                defaultAvatarResponse(context)
            } else {
                null
            }
        }
    }

    private fun interceptMailIcon(context: Context, url: String): WebResourceResponse? {
        val fileName = url.removePrefix(PREFIX_MAIL_ICON)
        if (fileName.isEmpty()) return null
        val baseDir = File(context.filesDir, "assetfiles/mailIcon")
        val file = File(baseDir, fileName)
        // Rejects names that resolve outside baseDir, e.g. a fileName of ../x; the trailing
        // separator also stops a sibling directory such as mailIconX from passing the prefix test.
        if (!file.canonicalPath.startsWith(baseDir.canonicalPath + File.separator)) return null
        if (!file.exists()) return null
        val mime = mimeTypeOf(fileName)
        return WebResourceResponse(mime, "UTF-8", FileInputStream(file))
    }

    @SuppressLint("ResourceType")
    private fun defaultAvatarResponse(context: Context): WebResourceResponse? {
        return try {
            WebResourceResponse("image/png", "UTF-8", context.resources.openRawResource(R.drawable.default_avatar))
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun interceptAvatar(context: Context, url: String): WebResourceResponse? {
        val avatarUrl = FastImageView.STEADY_IMAGE_AVATAR_URL + url.removePrefix(PREFIX_AVATAR)
        // submit().get() blocks the calling thread until the file is ready and throws if the load
        // fails, which the string intercept turns into the default avatar.
        val file: File? = Glide.with(context.applicationContext)
            .asFile()
            .error(R.drawable.default_avatar)
            .encodeQuality(10)
            .load(avatarUrl)
            .submit()
            .get()
        if (file != null && file.exists()) {
            // Served as JPEG whatever the downloaded file's real format.
            return WebResourceResponse("image/jpeg", "UTF-8", FileInputStream(file))
        }
        return defaultAvatarResponse(context)
    }

    private fun mimeTypeOf(fileName: String): String {
        // Uses the text after the last dot, ignoring case: photo.PNG gives image/png, and a name
        // with no dot or an unknown extension gives image/jpeg.
        return when (fileName.substringAfterLast('.', "").lowercase()) {
            "png" -> "image/png"
            "gif" -> "image/gif"
            "webp" -> "image/webp"
            "svg" -> "image/svg+xml"
            else -> "image/jpeg"
        }
    }
}
