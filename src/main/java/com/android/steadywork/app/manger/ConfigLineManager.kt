/*
 * Picks between two configuration lines by timing requests to each line's config endpoint, and
 * records the chosen host and country code in the cache. At startup pickFastestAndApply races all
 * hosts, keeps the first successful response and then lifts suppressAutoDetect. After that, the
 * observer registered by start posts debounced foreground checks on the main handler. Those checks
 * run probeAll on a background scope and, if the fastest line differs from currentHost, stash it
 * and show a popup. The stash is written to the cache only when the user confirms, so the object's
 * fields are shared between the main thread and the Default dispatcher.
 */
package com.android.steadywork.app.manger

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.support.AppLog
import app.support.NullStrippingTypeAdapterFactory
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.config.AppConfig
import com.android.steadywork.app.config.UrlConfig
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.network.MyHeadInterceptor
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.data.model.bean.ApiResponse
import com.android.steadywork.data.model.bean.ConfigResponse
import com.android.steadywork.ui.activity.MainActivity
import com.android.steadywork.ui.activity.SplashActivity
import com.android.steadywork.ui.activity.UserMainActivity
import com.android.steadywork.ui.dialog.LineSwitchRecommendPopup
import com.android.steadywork.viewmodel.request.RequestConfigViewModel
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.XPopup
import okhttp3.Call
import okhttp3.Callback
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * 双线路配置管理器
 *
 * 两条配置线路为 [AppConfig.CONFIG_URL] 与 [AppConfig.CONFIG_URL_CN]。
 * 开关 [CacheUtil.isNetworkSwitch] 打开且两条线路都有效时，探测两条线路的配置接口，
 * 发现更快的线路后弹窗提示用户切换。
 */
object ConfigLineManager {
    /** 两次前台自动检测之间的最小间隔 */
    private const val CHECK_INTERVAL_TIME_MS = 9015000L

    private const val TAG = "ConfigLineManager"
    /**
     * SupervisorJob keeps one failed detection coroutine from cancelling the scope, so later
     * launches still run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Debounce runnables and the delayed onStart check are posted here, so their bodies run on the
     * main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /** 是否已手动选择线路；置位后不再自动检测 */
    @Volatile
    var manualMarked = false
        private set

    /**
     * Set by the first start call, so the lifecycle observer is added only once.
     */
    private var started = false

    /**
     * Starts true, so no foreground check is scheduled until pickFastestAndApply finishes or the
     * process first goes to the background.
     */
    private var suppressAutoDetect = true

    /**
     * Starts true, so the first foreground check after start is skipped; it is also cleared when
     * SplashActivity is on top.
     */
    private var skipNextForeground = true



    /**
     * 暂存探测到的更优线路（不立即落盘）。
     *
     * 用户在 [com.android.steadywork.ui.dialog.LineSwitchRecommendPopup] 中确认切换后，
     * 才由 [showSwitchPrompt] 的 `onConfirm` 回调调用 [applyWinner] 写入缓存。
     */
    private var pendingWinnerHost: String? = null

    /** 与 [pendingWinnerHost] 一起暂存的配置响应 */
    private var pendingWinnerResp: ConfigResponse? = null

    /** 把选中的线路及其配置写进缓存 */
    private fun applyWinner(host: String, resp: ConfigResponse) {
        // Records the host and country code, then saves the response under the same app-version
        // string that fetchConfig sends in its query.
        applyHostMeta(host)
        AppConfig.saveConfigResponse("1.0.7", resp)
        AppLog.i(TAG, "applied line $host")
    }

    /** 上次安排前台检测的时间戳，用于前台节流 */
    private var lastCheckTimeMillis = 0L

    /** 是否正在显示线路切换提示框 */
    private var popupShowing = false

    /**
     * 返回需要探测的线路地址：主地址 [AppConfig.CONFIG_URL] 在前，
     * 与主地址不同的 [AppConfig.CONFIG_URL_CN] 在后。
     */
    fun hosts(): List<String> {
        // Holds zero, one or two entries; an empty list makes probeAll return no probes and
        // probeFirstSuccess return null.
        val list = mutableListOf<String>()
        // 主地址
        if (AppConfig.CONFIG_URL.isNotEmpty()) list.add(AppConfig.CONFIG_URL)
        // 第二地址：未填或与主地址相同则不单独发起请求
        if (AppConfig.CONFIG_URL_CN.isNotEmpty() && !AppConfig.CONFIG_URL_CN.equals(
                AppConfig.CONFIG_URL,
                ignoreCase = true
            )
        ) {
            list.add(AppConfig.CONFIG_URL_CN)
        }
        return list
    }

    /** 当前记录的线路 host；未记录时按 countryCode 推算 */
    fun currentHost(): String {
        // A stored non-empty baseUrl wins; otherwise the host is derived from the cached country
        // code.
        CacheUtil.baseUrl.takeIf { it.isNotEmpty() }?.let { return it }
        return hostForCountryCode(CacheUtil.configCountryCode)
    }

    /** 根据 countryCode （'' = 国内）挑选 host */
    fun hostForCountryCode(code: String): String {
        // An empty code maps to CONFIG_URL_CN when that is set; any other code, or an empty
        // CONFIG_URL_CN, yields defaultConfigUrl.
        if (code == "") AppConfig.CONFIG_URL_CN.takeIf { it.isNotEmpty() }?.let { return it }
        return AppConfig.defaultConfigUrl
    }

    /**
     * True only when both URLs are non-empty and differ ignoring case, the same rule under which
     * hosts() returns two entries.
     */
    fun hasTwoLines(): Boolean {
        val a = AppConfig.CONFIG_URL_CN
        val b = AppConfig.CONFIG_URL
        return a.isNotEmpty() && b.isNotEmpty() && !a.equals(b, ignoreCase = true)
    }

    /**
     * Gate for runDetection and scheduleForegroundDetect; requestConfig checks the switch and
     * hasTwoLines on its own.
     */
    fun isSwitchEnabled(): Boolean = CacheUtil.isNetworkSwitch && hasTwoLines()
    /**
     * Once set, the start observer stops scheduling checks and requestConfig asks only
     * currentHost; nothing in this object clears it.
     */
    fun markManual() { manualMarked = true }

    /**
     * 线路探测专用的 Gson 与 HTTP 客户端。
     * 超时设为 5 秒，连接池不保留空闲连接。
     */
    private val probeGson by lazy {
        GsonBuilder().registerTypeAdapterFactory(NullStrippingTypeAdapterFactory()).create()
    }
    /**
     * With zero idle connections and a 1 ns keep-alive, no connection is kept between probes, so
     * each elapsed time includes connection setup.
     */
    private val probeClient: OkHttpClient by lazy {
        OkHttpClient.Builder().addInterceptor(MyHeadInterceptor()).connectTimeout(5L, TimeUnit.SECONDS)
            .connectionPool(ConnectionPool(
                0, 1L, TimeUnit.NANOSECONDS
            )).build()
    }

    /**
     * Captures the full generic type, so Gson fills data as a ConfigResponse.
     */
    private val probeType = object : TypeToken<ApiResponse<ConfigResponse>>() {}.type

    /** 单条线路的探测结果 */
    data class LineProbe(
        val host: String,
        val resp: ConfigResponse,
        val elapsedMs: Long
    )

    /**
     * 直接向指定线路请求配置接口，请求头取自 [UrlConfig.configHeader]（不带 customHost），
     * CountryCode 按线路设置。
     */
    private suspend fun fetchConfig(host: String): ApiResponse<ConfigResponse> = withContext(Dispatchers.Default) {
        /**
         * Copies the map, so the per-line CountryCode does not change the shared configHeader.
         */
        val config = UrlConfig.configHeader.toMutableMap()
        /**
         * CountryCode follows the same host mapping as applyHostMeta.
         */
        if (host.equals(AppConfig.CONFIG_URL_CN, true)) {
            config["CountryCode"] = ""
        } else {
            config["CountryCode"] = AppConfig.defaultCountryCode
        }
        /**
         * Trailing slashes are trimmed, so a host ending in '/' still yields a single slash before
         * api.
         */
        val url = host.trimEnd('/') + "/api/config?AppVersion=1.0.7&ConfigType=1"
        val httpRequest = Request.Builder().url(url)
        config.forEach { (key, value) ->
            if (key.isNotEmpty() && !key.equals("customHost", ignoreCase = true)) {
                httpRequest.addHeader(key, value)
            }
        }
        val call = probeClient.newCall(
            httpRequest.build()
        )
        // 探测被取消时一并取消请求，未返回的线路不再拖住其他协程
        suspendCancellableCoroutine<Response> { cont ->
            cont.invokeOnCancellation { call.cancel() }
            call.enqueue(object : Callback {
                // A network failure resumes with the IOException; the callers' runCatching turns
                // it into a failed probe.
                override fun onFailure(call: Call, e: IOException) = cont.resumeWithException(e)
                override fun onResponse(call: Call, response: Response) = cont.resume(response)
            })
        }.use {
            // use closes the response; a missing body becomes empty text, which Gson parses to
            // null, and the next line rejects that.
            val text = it.body?.string() ?: ""
            probeGson.fromJson<ApiResponse<ConfigResponse>>(text, probeType) ?: throw IllegalStateException("empty config") // 空响应视为该线路不可用
        }
    }

    /** 并发请求所有线路，收集全部成功的结果 */
    private suspend fun probeAll(): List<LineProbe> = coroutineScope {
        // Each host gets its own async child; awaitAll waits for every child, so a slow line
        // delays the whole result.
        val list = hosts().map { host ->
            async {
                // Timing covers header building, the request and parsing. For example,
                // 1,234,567,890 ns gives 1234 ms after the integer division.
                val t0 = System.nanoTime()
                // Any exception becomes null here, so one failing host never fails awaitAll.
                val resp = runCatching { fetchConfig(host) }.getOrNull()
                val elapsedMs = (System.nanoTime() - t0) / 1_000_000
                // A probe counts only when isSuccess is true and data is non-null.
                if (resp?.isSuccess == true && resp.data != null) {
                    AppLog.i(TAG, "probe $host success=true $elapsedMs")
                    LineProbe(host, resp.data!!, elapsedMs)
                } else {
                    AppLog.i(TAG, "probe $host success=false $elapsedMs")
                    null
                }
            }
        }.awaitAll()
        list.filterNotNull()
    }

    /**
     * 同时对所有线路发起探测，第一条成功的响应即胜出，不等待其他线路返回。
     *
     * 胜出后取消仍在进行的探测；全部失败时返回 null。
     */
    private suspend fun probeFirstSuccess(): LineProbe? = coroutineScope {
        // Completed by the first successful child, or by the watcher once every child has
        // finished; later complete calls return false and change nothing.
        val deferred = CompletableDeferred<LineProbe?>()
        val jobs = hosts().map { host ->
            launch {
                val t0 = System.nanoTime()
                val resp = runCatching { fetchConfig(host) }.getOrNull()
                val elapsedMs = (System.nanoTime() - t0) / 1_000_000
                if (resp?.isSuccess == true && resp.data != null) {
                    AppLog.i(TAG, "probe $host success=true $elapsedMs")
                    deferred.complete(LineProbe(host, resp.data!!, elapsedMs)) // 第一条成功即胜出
                } else {
                    AppLog.i(TAG, "probe $host success=false $elapsedMs")
                }
            }
        }
        // Without this watcher, a run where every line fails would leave deferred.await suspended
        // forever.
        launch {
            jobs.joinAll()
            deferred.complete(null) // 全部结束仍无成功结果
        }
        val winner = deferred.await()
        // 获胜后取消还在进行的探测
        jobs.forEach { it.cancel() }
        // coroutineScope still waits for the cancelled children and the watcher; cancelling a
        // child triggers fetchConfig's invokeOnCancellation, which cancels its HTTP call.
        winner
    }

    /** 检测触发来源 */
    enum class DetectTrigger { FOREGROUND, NETWORK_CHANGE }

    /** 开关启用时，在后台协程中按触发来源执行检测 */
    private fun runDetection(trigger: DetectTrigger) {
        // Checked when the debounced runnable fires, so turning the switch off during the delay
        // stops the run.
        if (!isSwitchEnabled()) return
        scope.launch {
            when (trigger) {
                DetectTrigger.FOREGROUND -> detectForeground()
                DetectTrigger.NETWORK_CHANGE -> detectNetworkChange()
            }
        }
    }

    private suspend fun detectForeground() {
        detectAndPrompt("foreground")
    }

    private suspend fun detectNetworkChange() {
        detectAndPrompt("network change")
    }

    /**
     * 探测所有线路并取耗时最短者；若与当前线路不同，则暂存结果并在主线程弹出切换提示。
     */
    private suspend fun detectAndPrompt(reason: String) {
        // Read before probing, so the winner is compared with the host that was active when
        // detection began.
        val current = currentHost()
        val probes = probeAll()
        if (probes.isEmpty()) {
            AppLog.i(TAG, "$reason all lines poor, skip popup")
            return
        }
        // The fastest successful line wins; for example, probes of 420 ms and 180 ms pick the 180
        // ms host.
        val best = probes.minBy { it.elapsedMs }
        // No popup is shown when the winner is already the current line.
        if (isSameHost(best.host, current)) {
            AppLog.i(TAG, "$reason already best")
            return
        }
        // Stashed on a background thread and read later by onConfirm on the main thread; a newer
        // detection overwrites an older stash.
        pendingWinnerHost = best.host
        pendingWinnerResp = best.resp
        // showSwitchPrompt may still decline to show anything, and the stash then stays unapplied.
        withContext(Dispatchers.Main) { showSwitchPrompt(best.host) }
    }

    private val debounceRunnable = Runnable { runDetection(DetectTrigger.NETWORK_CHANGE) }

    /** 防抖到点后执行前台检测 */
    private val foregroundDebounceRunnable = Runnable { runDetection(DetectTrigger.FOREGROUND) }

    /** 经 [DEBOUNCE_MS] 防抖后安排前台检测，合并短时间内的多次触发 */
    private fun scheduleForegroundDetect() {
        if (!isSwitchEnabled()) return
        // Removing before posting collapses onStart events closer than DEBOUNCE_MS into one run,
        // DEBOUNCE_MS after the last.
        mainHandler.removeCallbacks(foregroundDebounceRunnable)
        mainHandler.postDelayed(foregroundDebounceRunnable, DEBOUNCE_MS)
    }

    /** 忽略大小写比较两个 host */
    private fun isSameHost(a: String, b: String): Boolean =
        a.trimEnd(*charArrayOf()).equals(b.trimEnd(*charArrayOf()), ignoreCase = true)

    /** 线路的显示名称 */
    private fun lineDisplayName(context: Context, host: String): String {
        // Any host other than CONFIG_URL_CN is shown with the line2_sg name.
        if (host.equals(AppConfig.CONFIG_URL_CN, ignoreCase = true)) {
            return context.getString(R.string.line1_cn)
        }
        return context.getString(R.string.line2_sg)
    }

    /**
     * 仅在栈顶 Activity 是 `MainActivity` / `UserMainActivity` 时展示 [LineSwitchRecommendPopup]；
     * 用户点"切换"时调用 [applyWinner] 写入缓存，点"取消"则不写入。
     * - 已在显示（[popupShowing]）则不再叠加
     * - 栈顶不是主页 / Activity 已销毁则跳过
     */
    private fun showSwitchPrompt(targetHost: String) {
        // Both onConfirm and onCancel reset this flag.
        if (popupShowing) return
        val top = topFragmentActivity() ?: return
        if (top.isFinishing || top.isDestroyed) return
        // Only the two main-screen activities get the prompt; on any other screen nothing is
        // shown.
        if (top !is MainActivity && top !is UserMainActivity) return
        popupShowing = true
        val targetName = lineDisplayName(top, targetHost)


        // The current name comes from currentHost at display time.
        val currentName = lineDisplayName(top, currentHost())
        XPopup.Builder(top)
            .isDestroyOnDismiss(true)
            .dismissOnBackPressed(true)
            .dismissOnTouchOutside(true)
            .asCustom(
                LineSwitchRecommendPopup(
                    top,
                    currentName,
                    targetName,
                    onConfirm = {
                        popupShowing = false
                        // 用户确认切换后才写入暂存的线路，并通知刷新企业信息与重新登录 IM
                        val winnerHost = pendingWinnerHost
                        val winnerResp = pendingWinnerResp
                        if (winnerHost != null && winnerResp != null) {
                            applyWinner(winnerHost, winnerResp)
                            eventViewModel.refreshEnterpriseAndReloginImEvent.postValue(true)
                        }
                    },
                    onCancel = {
                        popupShowing = false
                    }
                )
            )
            .show()
    }

    /** 当前栈顶的 FragmentActivity，没有则返回 null */
    private fun topFragmentActivity(): FragmentActivity? =
        App.instance.activityList.lastOrNull() as? FragmentActivity

    /**
     * 把线路 host 写回 [CacheUtil.baseUrl]，并设置 [CacheUtil.configCountryCode]：
     * - host == [AppConfig.CONFIG_URL_CN]：countryCode 为空字符串（国内）
     * - 其他 host：countryCode 为 [AppConfig.defaultCountryCode]
     */
    fun applyHostMeta(host: String) {
        CacheUtil.baseUrl = host
        if (host.equals(AppConfig.CONFIG_URL_CN, ignoreCase = true)) {
            CacheUtil.configCountryCode = ""
        } else {
            CacheUtil.configCountryCode = AppConfig.defaultCountryCode
        }
    }

    /**
     * 竞速选线：任一线路先返回成功即采用该线路，然后开放自动检测并在主线程回调 [onDone]。
     * 只有一条线路时直接回调。
     */
    fun pickFastestAndApply(onDone: () -> Unit) {
        // With one line there is nothing to race, so auto detection opens at once and onDone runs
        // on the caller's thread.
        if (!hasTwoLines()) {
            suppressAutoDetect = false
            onDone()
            return
        }
        scope.launch {
            // 第一条成功即立刻胜出，不再等另一条（见 probeFirstSuccess 说明）
            val winner = probeFirstSuccess()
            if (winner != null) {
                // The winner is written without a prompt; if every line fails, the cache is left
                // unchanged.
                applyWinner(winner.host, winner.resp)
            }
            // 无论成功与否都开放自动检测
            suppressAutoDetect = false

            // Drops any detection queued during the race, so it does not run right after the fresh
            // pick.
            mainHandler.removeCallbacks(debounceRunnable)
            mainHandler.removeCallbacks(foregroundDebounceRunnable)
            // onDone runs on the main thread, after the cache write.
            withContext(Dispatchers.Main) { onDone() }
        }
    }

    /**
     * 请求配置接口的统一入口：
     * - 开关关闭或只有一条线路 → 使用 [AppConfig.CONFIG_URL]
     * - 已手动选择线路 → 只请求 [currentHost]
     * - 否则 → 请求 [hosts] 中的全部线路
     */
    fun requestConfig(viewModel: RequestConfigViewModel, forceRefresh: Boolean = false) {
        // Order matters: when the switch is off or there is one line, CONFIG_URL is used even if
        // manualMarked is set.
        when {
            !CacheUtil.isNetworkSwitch ||
            !hasTwoLines() -> viewModel.getConfig(AppConfig.CONFIG_URL, forceRefresh)
            manualMarked -> viewModel.getConfig(currentHost(), forceRefresh)
            else -> viewModel.getConfig(hosts(), forceRefresh)
        }
    }

    /** 注册进程级前后台监听，只注册一次 */
    fun start(context: Context) {
        if (started) return
        started = true
        // 通过 ProcessLifecycleOwner 感知应用回到前台
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            // Runs on each foreground entry of the process; the check is posted 1 s later and
            // reads the activity stack at that moment.
            override fun onStart(owner: LifecycleOwner) {
                // 延迟 1 秒后判断是否需要安排前台检测
                val iv = 1000L
                mainHandler.postDelayed({
                    // With manualMarked set, nothing runs and skipNextForeground stays unchanged.
                    if (!manualMarked) {
                        // 启动页不检测，同时清除跳过标记
                        val topActivity = topFragmentActivity()
                        if (topActivity is SplashActivity) {
                            skipNextForeground = false
                            return@postDelayed
                        }
                        // Skips the first foreground entry after start, unless SplashActivity
                        // already cleared the flag.
                        if (skipNextForeground) {
                            skipNextForeground = false
                            return@postDelayed
                        }
                        // With lastCheckTimeMillis at 0, the first eligible entry passes; one
                        // sooner than CHECK_INTERVAL_TIME_MS later is ignored. The timestamp is
                        // set when scheduling, before detection runs.
                        if (System.currentTimeMillis() - lastCheckTimeMillis > CHECK_INTERVAL_TIME_MS && !suppressAutoDetect) {
                            lastCheckTimeMillis = System.currentTimeMillis()
                            scheduleForegroundDetect()
                        }
                    }
                }, iv)
            }

            // After the first trip to the background, foreground checks no longer wait for
            // pickFastestAndApply.
            override fun onStop(owner: LifecycleOwner) {
                // 应用进入后台后开放自动检测
                suppressAutoDetect = false
            }
        })
    }

    private const val DEBOUNCE_MS = 3000L
}
