package com.android.steadywork.app.util

import android.app.Activity
import android.content.pm.ActivityInfo
import com.android.steadywork.app.ext.screenLayoutMode
import com.android.steadywork.app.ext.isSingleScreenLayout

/**
 * 屏幕方向辅助工具类。
 *
 * 统一管理应用的屏幕方向逻辑，不感知具体设备类型：
 * - 单屏布局：锁定竖屏
 * - 其他布局：跟随系统传感器方向（受用户方向锁定设置约束）
 *
 * 设计原则：
 * ✅ 所有方向判断逻辑集中在此，调用方不持有任何硬编码方向值
 * ✅ 无需维护设备列表
 */
object ScreenOrientationHelper {

    /**
     * 判断屏幕方向并设置到传入的 Activity 上。
     *
     * @param activity 需要设置方向的 Activity。
     */
    fun applyScreenOrientation(activity: Activity) {
        // A single-screen layout locks to portrait. Any other layout uses FULL_USER, which allows
        // every sensor rotation but still honours the user's rotation lock.
        activity.requestedOrientation = if (activity.isSingleScreenLayout()) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_FULL_USER
        }
    }

    /**
     * 强制将屏幕锁定为竖屏。
     */
    fun forcePortraitOnFold(activity: Activity) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * 检测屏幕布局是否变化。
     *
     * 若布局模式与 [mode] 不同，或当前为单屏布局但方向不是竖屏，
     * 则调用 [applyScreenOrientation] 更新 Activity 方向。
     *
     * @param activity 目标 Activity。
     * @param mode     调用方上次记录的布局模式，可为 `null`。
     * @return 当前最新的屏幕布局模式。
     */
    fun refreshIfScreenLayoutChanged(
        activity: Activity,
        mode: ScreenLayoutMode?
    ): ScreenLayoutMode {
        val currentMode = activity.screenLayoutMode
        // A matching mode is not enough on its own. If requestedOrientation was changed elsewhere
        // while in SINGLE layout, portrait is reapplied here.
        val needsForceSync = (
            currentMode == ScreenLayoutMode.SINGLE &&
            activity.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        )
        // A null mode never equals currentMode, so the first call always applies the orientation.
        if (mode != currentMode || needsForceSync) {
            applyScreenOrientation(activity)
        }
        // Callers store this and pass it back as mode on the next call.
        return currentMode
    }

    // ──────────────────────────────────────────
    // Deprecated
    // ──────────────────────────────────────────

    /**
     * 根据当前布局模式，自动设置 Activity 的屏幕方向。
     *
     * @param activity 需要设置方向的 Activity。
     * @deprecated 请改用 [applyScreenOrientation]。
     */
    @Deprecated(
        message = "Use applyScreenOrientation",
        replaceWith = ReplaceWith("applyScreenOrientation(activity)")
    )
    fun setOrientation(activity: Activity) {
        applyScreenOrientation(activity)
    }
}
