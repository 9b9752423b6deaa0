/*
 * Maps the device's primary language to a font-size multiplier, and any language not listed in the
 * map gets the default.
 */
package com.android.steadywork.app.config

import android.content.Context
import java.util.Locale

/**
 * 按当前系统 primary locale 设置界面字体倍率。
 * 需要放大的语言用 BCP-47 语言码（小写）加入 [scaleByLanguage] 即可。
 */
object LocaleFontScaleConfig {

    /** 未命中配置时的默认倍率（与系统字体一致） */
    const val DEFAULT_SCALE: Float = 1f

    /**
     * 语言码（取 [Locale.getLanguage]，小写）→ 倍率。
     * 例如：zh（简体/繁体）、en、ar。
     */
    val scaleByLanguage: Map<String, Float> = mapOf(
        "en" to 17f / 16f,
    )

    /**
     * Only the first configured locale counts. A null context, an empty locale list, a null first
     * entry or an empty language each return DEFAULT_SCALE. Example: en-US gives language en and
     * 17/16 = 1.0625, while fr gives 1f.
     */
    fun multiplierFor(context: Context?): Float {
        if (context == null) return DEFAULT_SCALE
        val locales = context.resources.configuration.locales
        if (locales.isEmpty) return DEFAULT_SCALE
        val primary = locales[0] ?: return DEFAULT_SCALE
        val lang = primary.language?.lowercase(Locale.ROOT).orEmpty()
        if (lang.isEmpty()) return DEFAULT_SCALE
        return scaleByLanguage[lang] ?: DEFAULT_SCALE
    }
}
