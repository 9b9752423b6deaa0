/*
 * Opens the help center in a web screen, choosing a local address on the loopback interface when
 * offline help files and a local server can be readied, and a remote address otherwise. `launch`
 * runs `resolve` on a background thread and treats any exception as a fallback to the remote
 * address. It then posts to the UI thread, which opens the page only if the activity is still
 * alive. `resolve` takes a site directory from `HelpResourceManager.prepare` and a base URL from
 * `LocalHelpServer.start`. A null from either step yields the remote address.
 */
package com.android.steadywork.app.help

import android.app.Activity
import android.content.Context
import app.support.AppLog
import com.android.steadywork.app.config.UrlConfig
import com.android.steadywork.data.model.enums.ApplicationType
import com.android.steadywork.ui.activity.h5.WebH5Activity

/**
 * 帮助中心入口：异步准备本地帮助资源与本地 server，优先打开本地帮助中心；
 * 本地不可用或准备失败时回退远程帮助中心。
 */
object HelpCenterLauncher {

    private const val TAG = "HelpCenterLauncher"
    private const val REMOTE_PATH = "WorkIMHelpCenter/#/helpCenter"
    private const val LOCAL_PATH = "index.html?isFromApp=1"

    /** 是否为本地帮助 server 的地址。 */
    fun isLocalHelpUrl(baseUrl: String): Boolean = baseUrl.startsWith("http://127.0.0.1:")

    /**
     * 打开帮助中心。异步准备帮助资源与本地 server，准备失败自动回退远程。
     */
    fun launch(activity: Activity, titleRes: Int) {
        val appContext = activity.applicationContext
        // Resolving may unzip the bundled help files, so it runs off the UI thread on a thread
        // named help-center-prepare.
        Thread({
            val address = try {
                resolve(appContext)
            } catch (e: Exception) {
                AppLog.e2(TAG, "launch: resolve failed, fallback to remote: ${e.message}")
                remoteAddress()
            }
            activity.runOnUiThread {
                // The activity may have finished while resolving ran; opening a screen from it
                // then is skipped.
                if (activity.isFinishing || activity.isDestroyed) return@runOnUiThread
                WebH5Activity.openActivity(
                    activity,
                    ApplicationType.Unknow,
                    titleRes = titleRes,
                    path = address.path,
                    baseurl = address.baseUrl,
                    needAddToken = false,
                    isShowTitleBar = true
                )
            }
        }, "help-center-prepare").start()
    }

    /** 准备资源并返回帮助中心地址；本地不可用则返回远程地址。 */
    fun resolve(context: Context): HelpAddress {
        val root = HelpResourceManager.prepare(context)
        if (root == null) {
            // 本地不可用：停掉可能残留的旧 server，回退远程
            LocalHelpServer.stop()
            AppLog.d2(TAG, "resolve: local help resource unavailable -> remote")
            return remoteAddress()
        }
        val baseUrl = LocalHelpServer.start(root)
        return if (baseUrl != null) {
            AppLog.d2(TAG, "resolve: use local help server $baseUrl")
            // The base URL gets a trailing slash so that LOCAL_PATH can be appended directly.
            HelpAddress(ensureTrailingSlash(baseUrl), LOCAL_PATH, isLocal = true)
        } else {
            AppLog.d2(TAG, "resolve: local help server not started -> remote")
            remoteAddress()
        }
    }

    private fun remoteAddress(): HelpAddress {
        // 只取远程基址中 '#' 之前的站点根，再拼帮助中心路径
        val siteRoot = UrlConfig.getRemoteH5BaseUrl().substringBefore('#')
        return HelpAddress(ensureTrailingSlash(siteRoot), REMOTE_PATH, isLocal = false)
    }

    /**
     * "abc" becomes "abc/", and "abc/" is returned unchanged, so base and path always join with
     * exactly one slash.
     */
    private fun ensureTrailingSlash(url: String): String = if (url.endsWith("/")) url else "$url/"

    data class HelpAddress(val baseUrl: String, val path: String, val isLocal: Boolean)
}
