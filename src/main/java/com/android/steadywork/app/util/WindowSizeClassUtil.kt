/*
 * Sorts the current window into Compact, Medium or Expanded width and derives layout choices from
 * that class. For a context that wraps an Activity, width is the WindowMetricsCalculator bounds in
 * px divided by physical density; any other context uses Configuration.screenWidthDp.
 * screenLayoutMode combines the class with activity-embedding state and the smallest screen width,
 * and the single, dual-pane and PAD checks all compare against its result. Grid span counts and
 * dialog widths map each class to a fixed number.
 */
package com.android.steadywork.app.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.window.layout.WindowMetricsCalculator
import com.android.steadywork.app.App
import kotlin.UninitializedPropertyAccessException

/**
 * 基于当前 [androidx.window.layout.WindowMetrics] / [android.content.res.Configuration] 的自定义
 * WindowSizeClass：Compact / Medium / Expanded。
 *
 * - WindowMetrics 方法基于 [App.physicalDisplayMetrics.density] 将 px 换算成 dp。
 * - [configurationScreenWidthDp] 直接读 [Configuration]（dp 字段）。
 */
object WindowSizeClassUtil {

    /** M3：Medium 下界 */
    public const val COMPACT_UPPER_BOUND_DP = 600

    /** M3：Expanded 下界 */
    public const val MEDIUM_UPPER_BOUND_DP = 840

    /**
     * 系统触发 ActivityEmbedding 拆分的最小窗口宽度（dp）。
     * 等于 Material Design WindowSizeClass 中 MEDIUM ≥ 600dp 阈值。
     */
    public const val SPLIT_MIN_WIDTH_DP = 600

    /**
     * 物理屏幕双窗格开关（单一真相源）。
     * 仅看 `smallestScreenWidthDp ≥ 600`——
     * 反映"物理屏幕本身是否平板级大屏"，与窗口当前 dp 无关，进出后台切分时不抖。
     */
    private fun isPadSmallestWidth(context: Context): Boolean =
        @Suppress("DEPRECATION")
        context.resources.configuration.smallestScreenWidthDp >= SPLIT_MIN_WIDTH_DP

    /**
     * 是否为单栏布局：既不处于 ActivityEmbedding 拆分态，也不是平板级宽屏（PAD）。
     */
    @JvmStatic
    fun isSingleScreenLayout(context: Context): Boolean {
        return screenLayoutMode(context) == ScreenLayoutMode.SINGLE
    }

    private fun isUiContext(context: Context): Boolean {
        var ctx: Context? = context
        // Unwraps ContextWrapper layers until an Activity appears; an application context ends on
        // a non-wrapper base and gives false.
        while (ctx is ContextWrapper) {
            if (ctx is Activity) return true
            ctx = ctx.baseContext
        }
        return ctx is Activity
    }

    /** App.physicalDisplayMetrics 未初始化时用 configuration 兜底 */
    private fun physicalDensity(context: Context): Float =
        try {
            App.physicalDisplayMetrics.density
        } catch (e: UninitializedPropertyAccessException) {
            // Scales against the 160 dpi baseline, e.g. 480 dpi gives 3.0.
            context.resources.configuration.densityDpi / 160f
        }

    /**
     * 非 Activity 的 Context 无法使用 [WindowMetricsCalculator]，
     * 直接退化为 Configuration.screenWidthDp。
     */
    fun currentWindowWidthDp(context: Context): Int {
        if (!isUiContext(context)) return context.resources.configuration.screenWidthDp
        val metrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(context)

        // Truncates toward zero: a 1080 px wide window at density 2.625 gives 411 dp.
        return (metrics.bounds.width() / physicalDensity(context)).toInt()
    }

    /** 当前窗口高度（px） */
    fun currentWindowHeightPx(context: Context): Int {
        // Outside an Activity this is the display height, not a multi-window window's height.
        if (!isUiContext(context)) return context.resources.displayMetrics.heightPixels
        val metrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(context)
        return metrics.bounds.height()
    }

    /** Android 大屏分级；多窗口下随窗口宽度变化 */
    fun windowWidthSizeClass(context: Context): WindowWidthSizeClass {
        val w = currentWindowWidthDp(context)
        return when {
            w < COMPACT_UPPER_BOUND_DP -> WindowWidthSizeClass.COMPACT
            // 0–599 dp is Compact, 600–839 Medium and 840 up Expanded, so exactly 600 lands in
            // Medium.
            w in COMPACT_UPPER_BOUND_DP..<MEDIUM_UPPER_BOUND_DP -> WindowWidthSizeClass.MEDIUM
            else -> WindowWidthSizeClass.EXPANDED
        }
    }

    fun configurationScreenWidthDp(context: Context): Int {
        return context.resources.configuration.screenWidthDp
    }


    fun deviceLargestWidthDp(context: Context): Int {
        val cfg = context.applicationContext.resources.configuration
        // The longer side keeps the result independent of orientation; it is then raised to the
        // physical display's longer side when App.physicalDisplayMetrics is set, e.g. 800 dp
        // config against 2560 px at density 2.0 gives 1280.
        var dp = maxOf(cfg.screenWidthDp, cfg.screenHeightDp)

        try {
            val physicalDisplayMetrics = App.physicalDisplayMetrics
            val wPhy = (maxOf(
                physicalDisplayMetrics.widthPixels, physicalDisplayMetrics.heightPixels
            ) / physicalDisplayMetrics.density).toInt()
            dp = maxOf(dp, wPhy)
        } catch (e: UninitializedPropertyAccessException) {
            // ignore
        }
        return dp
    }

    fun isCompactWidth(context: Context): Boolean =
        windowWidthSizeClass(context) == WindowWidthSizeClass.COMPACT

    /**
     * 窗口宽度是否达到启用 ActivityEmbedding 拆分的能力（平板级）。
     */
    fun isDeviceWideEnoughForEmbedding(context: Context): Boolean =
        ActivityEmbeddingStateUtil.isEmbeddingSplitSupported(context)

    fun isDualPaneScreenLayout(context: Context): Boolean {
        return screenLayoutMode(context) == ScreenLayoutMode.DUAL_PANE
    }

    fun isPadScreenLayout(context: Context): Boolean {
        return screenLayoutMode(context) == ScreenLayoutMode.PAD
    }

    fun screenLayoutMode(context: Context): ScreenLayoutMode {
        return when {
            // Order matters: an embedded activity is DUAL_PANE even if its own pane is narrow. PAD
            // needs both a non-Compact window and a smallest width of at least 600 dp, so a phone
            // turned to an 800 dp landscape stays SINGLE.
            ActivityEmbeddingStateUtil.isActivityEmbedded(context) -> ScreenLayoutMode.DUAL_PANE
            isMediumOrExpandedWidth(context) && isPadSmallestWidth(context) -> ScreenLayoutMode.PAD
            else -> ScreenLayoutMode.SINGLE
        }
    }

    fun isMediumOrExpandedWidth(context: Context): Boolean =
        windowWidthSizeClass(context) != WindowWidthSizeClass.COMPACT

    fun isExpandedWidth(context: Context): Boolean =
        windowWidthSizeClass(context) == WindowWidthSizeClass.EXPANDED

    fun isMediumWidth(context: Context): Boolean =
        windowWidthSizeClass(context) == WindowWidthSizeClass.MEDIUM

    /**
     * 当前 Activity 是否处于系统 ActivityEmbedding 拆分态（主 / 副窗格之一）。
     */
    fun isInActivityEmbeddingPane(context: Context): Boolean =
        ActivityEmbeddingStateUtil.isActivityEmbedded(context)

    /**
     * 首页 RecyclerView 等矩形网格的列数：
     *
     * - [Compact]：2 列
     * - [Medium]：3 列
     * - [Expanded]：4 列
     */
    fun workspaceGridSpanCount(context: Context): Int = when (windowWidthSizeClass(context)) {
        // Exhaustive over the enum, so a new size class needs a value here and in
        // adaptiveDialogMaxWidthDp.
        WindowWidthSizeClass.COMPACT -> 2
        WindowWidthSizeClass.MEDIUM -> 3
        WindowWidthSizeClass.EXPANDED -> 4
    }

    /**
     * 自适应 Dialog / BottomSheet 最大宽度（dp），基于 [windowWidthSizeClass]。
     */
    fun adaptiveDialogMaxWidthDp(context: Context): Int =
        when (windowWidthSizeClass(context)) {
            WindowWidthSizeClass.COMPACT -> 305
            WindowWidthSizeClass.MEDIUM -> 446
            WindowWidthSizeClass.EXPANDED -> 496
        }
}
