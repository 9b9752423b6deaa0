/*
 * Loads a light palette of hex colours from a bundled JSON asset and resolves named colour keys,
 * preferring an optional host theme when one is given. color() looks the key up in the host theme
 * first, then redirects primaryButton to accent and titleBar to surface, and otherwise parses the
 * JSON entry. The palette reaches composables through LocalEmailHomePalette, which has no default,
 * so every function here that reads it needs a provider above it. EmailMaterialTheme lays palette
 * colours over the surrounding colour scheme, while emailThemeColor maps resource ids to palette
 * keys only when a host theme exists.
 */
package com.android.steadywork.email.presentation.mailbox

import android.content.Context
import androidx.annotation.ColorRes
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.android.steadywork.email.R
import com.android.steadywork.email.api.EmailThemeColors
import org.json.JSONObject

/**
 * 邮箱首页调色板。
 *
 * 负责加载首页色值 JSON，并把宿主主题色映射到首页可消费的稳定语义色键。
 */
class EmailHomePalette(
    context: Context,
    private val theme: EmailThemeColors? = null,
) {
    /**
     * The asset is read and parsed once, while the instance is built, so a missing file or
     * malformed JSON makes the constructor throw.
     */
    private val values = JSONObject(
        context.assets.open("theme/wmail_palette_light.json")
            .bufferedReader(Charsets.UTF_8)
            .use { it.readText() },
    )

    /**
     * 返回是否拿到了宿主主题色。
     */
    val hasHostTheme: Boolean
        get() = theme != null

    /**
     * 读取指定键对应的颜色。
     *
     * 优先读取宿主下发的语义色；没有宿主值时，才回退到静态 JSON。
     */
    fun color(
        key: String,
    ): Color {
        val hostTheme = theme
        // Several keys share one host field; for example, accentContainer and selectedBackground
        // both read selectedBackground. A key not listed here yields null and falls through to the
        // fallbacks below.
        val hostColor: Int? = if (hostTheme == null) {
            null
        } else {
            when (key) {
                "selectedBackground" -> hostTheme.selectedBackground
                "accentContainer" -> hostTheme.selectedBackground
                "labelRed" -> hostTheme.error
                "danger" -> hostTheme.error
                "error" -> hostTheme.error
                "titleBar" -> hostTheme.titleBar
                "surface" -> hostTheme.surface
                "textTertiary" -> hostTheme.textWeak
                "textSecondaryPlus" -> hostTheme.textWeak
                "accent" -> hostTheme.accent
                "border" -> hostTheme.border
                "background" -> hostTheme.background
                "inputBackground" -> hostTheme.background
                "textPrimary" -> hostTheme.textPrimary
                "primaryButton" -> hostTheme.primaryButton
                "textSecondary" -> hostTheme.textSecondary
                "quoteBorder" -> hostTheme.separator
                "separator" -> hostTheme.separator
                "cardBackground" -> hostTheme.cardBackground
                else -> null
            }
        }
        // The host value is passed as a packed ARGB int, so it skips the JSON byte reordering done
        // further down.
        if (hostColor != null) {
            return Color(hostColor)
        }
        // These keys are reached only when no host value exists for them. They reuse another key's
        // lookup, so the JSON needs no primaryButton or titleBar entry. The recursion ends because
        // accent and surface never redirect.
        if (key == "primaryButton") {
            return color("accent")
        }
        if (key == "titleBar") {
            return color("surface")
        }
        // getString throws for a key that has no JSON entry. For example, "#11223380" becomes
        // "80112233" below, and a 6-digit value is passed through unchanged, so it parses as
        // opaque.
        val raw = values.getString(key).removePrefix("#")
        // JSON 中 8 位色值为 RRGGBBAA，转换为 Android 解析所需的 AARRGGBB。
        val argb = if (raw.length == 8) raw.takeLast(2) + raw.dropLast(2) else raw
        return Color(android.graphics.Color.parseColor("#$argb"))
    }
}

/**
 * 首页调色板 CompositionLocal，供 Compose 组件统一取色。
 */
val LocalEmailHomePalette = staticCompositionLocalOf<EmailHomePalette> {
    // Reading the local with no provider above the caller throws this error, so the palette has no
    // default.
    error("Email palette is required")
}


/**
 * 把首页调色板映射为 MaterialTheme。
 */
@Composable
fun EmailMaterialTheme(
    content: @Composable () -> Unit,
) {
    val palette = LocalEmailHomePalette.current
    val base = MaterialTheme.colorScheme
    // copy replaces only the listed roles; every other role keeps the value from the enclosing
    // theme. primary uses primaryButton, which resolves to accent when no host value exists.
    MaterialTheme(
        colorScheme = base.copy(
            primary = palette.color("primaryButton"),
            secondary = palette.color("accent"),
            primaryContainer = palette.color("accentContainer"),
            background = palette.color("background"),
            surface = palette.color("surface"),
            onBackground = palette.color("textPrimary"),
            onSurface = palette.color("textPrimary"),
            onSurfaceVariant = palette.color("textSecondary"),
            outline = palette.color("border"),
            outlineVariant = palette.color("separator"),
            error = palette.color("error"),
        ),
        content = content,
    )
}

/**
 * 读取系统颜色资源；提供宿主主题时优先使用宿主主题色。
 */
@Composable
fun emailThemeColor(
    @ColorRes colorResId: Int,
): Color {
    val palette = LocalEmailHomePalette.current
    // With no host theme the mapping below is skipped and the app's own colour resource is
    // returned as is.
    if (!palette.hasHostTheme) {
        return colorResource(colorResId)
    }

    // Several resource ids collapse onto the same palette key, so they all follow a single host
    // colour.
    val hostColorKey = when (colorResId) {
        R.color.email_home_2563eb -> "accent"
        R.color.email_home_1f2937 -> "textPrimary"
        R.color.email_home_6b7280 -> "textSecondary"
        R.color.email_home_9ca3af,
        R.color.email_home_cbd5e1,
        -> "textSecondaryPlus"
        R.color.email_home_e4ebf8 -> "accentContainer"
        R.color.email_home_e1e8ed,
        R.color.email_home_edeff2,
        R.color.email_home_f3f4f6,
        -> "background"
        R.color.email_home_f8f9fa,
        R.color.email_home_f9fafb,
        R.color.email_home_f2f5f9,
        R.color.email_home_edf0f3,
        -> "cardBackground"
        R.color.email_home_e5e7eb,
        R.color.email_home_eaecf0,
        R.color.email_home_eaedef,
        R.color.email_home_171d4b9d,
        -> "separator"
        R.color.email_home_ef4444,
        R.color.email_home_e14745,
        -> "error"
        else -> null
    }

    // These two ids take the palette accent with a fixed alpha of 0.10 or 0.06, and they are
    // checked before the key found above.
    return when (colorResId) {
        R.color.email_home_1a2563eb -> palette.color("accent").copy(alpha = 0.10f)
        R.color.email_home_0f2563eb -> palette.color("accent").copy(alpha = 0.06f)
        else -> if (hostColorKey == null) {
            colorResource(colorResId)
        } else {
            palette.color(hostColorKey)
        }
    }
}

/**
 * 当前调色板中的主色。
 */
@Composable
fun paletteAccentColor(): Color {
    return LocalEmailHomePalette.current.color("accent")
}

@Composable
fun paletteBackgroundColor(): Color {
    return LocalEmailHomePalette.current.color("background")
}

@Composable
fun paletteBorderColor(): Color {
    return LocalEmailHomePalette.current.color("border")
}

@Composable
fun paletteCardBackgroundColor(): Color {
    return LocalEmailHomePalette.current.color("cardBackground")
}

@Composable
fun paletteDangerColor(): Color {
    // danger and error share the host error field, but without a host theme each reads its own
    // JSON entry.
    return LocalEmailHomePalette.current.color("danger")
}

@Composable
fun paletteErrorColor(): Color {
    return LocalEmailHomePalette.current.color("error")
}

@Composable
fun paletteSelectedBackgroundColor(): Color {
    return LocalEmailHomePalette.current.color("selectedBackground")
}

@Composable
fun paletteSeparatorColor(): Color {
    return LocalEmailHomePalette.current.color("separator")
}

@Composable
fun paletteSurfaceColor(): Color {
    return LocalEmailHomePalette.current.color("surface")
}

@Composable
fun paletteTextPrimaryColor(): Color {
    return LocalEmailHomePalette.current.color("textPrimary")
}

@Composable
fun paletteTextSecondaryColor(): Color {
    return LocalEmailHomePalette.current.color("textSecondary")
}

@Composable
fun paletteTextSecondaryPlusColor(): Color {
    return LocalEmailHomePalette.current.color("textSecondaryPlus")
}
