/*
 * Decides the app's font scale and applies it to Contexts. The scale is either the system scale or
 * the stored custom scale clamped to 1.0–1.4, then multiplied by a locale factor from
 * LocaleFontScaleConfig. wrap changes a Context only after enableConfigurationFontScale has been
 * called, while currentFontScale and webTextZoomPercent compute the same value regardless of that
 * switch.
 */
package com.android.steadywork.app.util

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import com.android.steadywork.app.config.LocaleFontScaleConfig
import kotlin.jvm.JvmField
import kotlin.math.abs

object FontScaleManager {
    private const val MIN_FONT_SCALE = 1.0f
    private const val MAX_FONT_SCALE = 1.4f
    /**
     * Scales closer than this count as equal, so wrap does not build a new Context over float
     * noise.
     */
    private const val FONT_SCALE_EPSILON = 0.0001f

    @JvmField
    var applyConfigurationFontScale: Boolean = false

    fun wrap(base: Context): Context {
        if (!applyConfigurationFontScale) {
            return base
        }
        val effectiveFontScale = resolveEffectiveFontScale(base)
        // Returns the original Context when its scale already matches, skipping a configuration
        // copy.
        if (abs(effectiveFontScale - base.resources.configuration.fontScale) < FONT_SCALE_EPSILON) {
            return base
        }
        val configuration = Configuration(base.resources.configuration).apply {
            fontScale = effectiveFontScale
        }
        return base.createConfigurationContext(configuration)
    }

    fun enableConfigurationFontScale() {
        applyConfigurationFontScale = true
    }

    fun currentFontScale(context: Context? = null): Float {
        return resolveEffectiveFontScale(context)
    }

    fun webTextZoomPercent(context: Context? = null): Int {
        // Truncates toward zero; for example, a scale of 1.25 gives 125.
        return (currentFontScale(context) * 100).toInt()
    }

    fun isFollowSystem(): Boolean = CacheUtil.getFontScaleFollowSystem()

    private fun effectiveCustomFontScale(): Float {
        return CacheUtil.getFontScale().coerceIn(MIN_FONT_SCALE, MAX_FONT_SCALE)
    }

    private fun resolveEffectiveFontScale(context: Context?): Float {
        val coreFontScale = if (CacheUtil.getFontScaleFollowSystem()) {
            resolveSystemFontScale(context)
        } else {
            effectiveCustomFontScale()
        }
        // The locale multiplier is applied after the clamp, so the result can fall outside
        // 1.0–1.4.
        return coreFontScale * LocaleFontScaleConfig.multiplierFor(context)
    }

    /**
     * Tries the reflected system configuration first, then Resources.getSystem(), then the given
     * context, treating 0 or less as unavailable and defaulting to 1.0.
     */
    private fun resolveSystemFontScale(context: Context?): Float {
        val reflectedFontScale = FontSizeUtil.getSystemFontSize()
        if (reflectedFontScale > 0f) {
            return reflectedFontScale
        }
        val globalFontScale = Resources.getSystem().configuration.fontScale
        if (globalFontScale > 0f) {
            return globalFontScale
        }
        return context
            ?.resources
            ?.configuration
            ?.fontScale
            ?.takeIf { it > 0f }
            ?: 1.0f
    }
}
