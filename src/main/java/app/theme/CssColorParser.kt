package app.theme

import android.graphics.Color
import app.gradient.RoundedGradientDrawable
import kotlin.text.MatchResult
import kotlin.text.Regex
import kotlin.text.RegexOption

/**
 * 解析 CSS 配置中的颜色声明，包括线性渐变和 HEX 颜色。 
 * 
 * 支持的输入格式:
 * - linear-gradient(<angle>deg, #RRGGBB pos%, #RRGGBB pos%, ...)
 * - #RRGGBB
 * - #RRGGBB, opacity%      （带透明度的纯色）
 * - #AARRGGBB
 */
object CssColorParser {
    // 匹配形如 "#FF5500, 50%" 或 "#FF5500,50%"。
    private val HEX_PERCENT_PATTERN = Regex(
        """^\s*#?([0-9A-Fa-f]{6})\s*,\s*(\d+(?:\.\d+)?)\s*[%％]\s*$""",
        RegexOption.IGNORE_CASE,
    )

    // HEX 支持:
    // 支持 #RRGGBB 和 #AARRGGBB 两种格式
    // 捕获组 1: 6 位或 8 位 HEX
    private val HEX_PATTERN = Regex("""^\s*#?([0-9A-Fa-f]{6}|[0-9A-Fa-f]{8})\s*$""", RegexOption.IGNORE_CASE)

    // 匹配线性渐变：捕获组 1 为角度，捕获组 2 为色段列表。
    private val GRADIENT_PATTERN = Regex(
        """linear-gradient\s*\(\s*([-\d.]+)\s*deg\s*,\s*(.+)\s*\)""",
        RegexOption.IGNORE_CASE,
    )

    // 匹配单个色段: 颜色（#RRGGBB）后跟空格再跟百分比。
    private val GRADIENT_STOP_PATTERN = Regex(
        """#([0-9A-Fa-f]{6})\s+([\d.]+)\s*[%％]""",
        RegexOption.IGNORE_CASE,
    )

    // 匹配字符串中第一个 #RRGGBB 颜色。
    private val HEX_COLOR_PATTERN = Regex("#([0-9A-Fa-f]{6})", RegexOption.IGNORE_CASE)

    /** 当 CSS 值为线性渐变时返回 true。 */
    fun isLinearGradient(value: String): Boolean = 
        value.trim().startsWith("linear-gradient", ignoreCase = true)

    /**
     * 将 CSS 渐变字符串解析为 RoundedGradientDrawable。 
     * 格式错误或色段少于两个时返回 null（调用方可降级到纯色）。
     * 
     * 角度约定:
     * - CSS 0deg = 自下而上
     * - CSS 90deg = 自左而右
     * - Android 0deg = 自左而右;
     * - 有效角度 = cssDeg - 90
     */
    fun parseLinearGradient(css: String): RoundedGradientDrawable? {
        // find() searches anywhere in the text, so characters around the gradient are tolerated.
        // The greedy (.+) makes group 2 run up to the last ")".
        val match = GRADIENT_PATTERN.find(css.trim()) ?: return null
        // The angle group also accepts text like "-" or "1.2.3". Those fail toFloatOrNull, so the
        // whole gradient is rejected.
        val cssDeg = match.groupValues[1].toFloatOrNull() ?: return null
        val stopsRaw = match.groupValues[2]

        // Only "#RRGGBB <number>%" stops are collected. Stops in other forms, or with no
        // whitespace before the percent, are skipped without error.
        val parsed = GRADIENT_STOP_PATTERN.findAll(stopsRaw)
            .mapNotNull { mr -> parseStop(mr) }
            .toList()
        // Fewer than two usable stops cannot form a gradient, so the result is null.
        if (parsed.size < 2) return null

        val colors = parsed.map { it.first }.toIntArray()
        val positions = normalizeStops(parsed.map { it.second })
        return RoundedGradientDrawable(colors, positions, angle = convertAngle(cssDeg))
    }

    private fun parseStop(mr: MatchResult): Pair<Int, Float>? {
        val hex = "#${mr.groupValues[1]}"
        val percent = mr.groupValues[2].toFloatOrNull() ?: return null
        // The percent is clamped to 0..1. For example, "150%" becomes 1.0 and "0%" becomes 0.0.
        return Color.parseColor(hex) to (percent / 100f).coerceIn(0f, 1f)
    }

    /**
     * CSS 0deg becomes 270, 90deg becomes 0 and 180deg becomes 90. Adding 360 keeps the result
     * non-negative only for inputs of -270 or more, because % keeps the sign of the dividend.
     */
    private fun convertAngle(cssDegrees: Float): Float =
        (cssDegrees - 90f + 360f) % 360f

    /** 返回任意 CSS 片段中第一个 #RRGGBB 颜色。 */
    fun findHexColor(css: String): Int? =
        HEX_COLOR_PATTERN.find(css)
            ?.groupValues?.get(1)
            ?.let { "#$it" }
            ?.let { Color.parseColor(it) }

    /**
     * 解析 CSS 纯色值：6 位 HEX、8 位 HEX 或带百分比透明度的形式。 
     * 不匹配的格式返回 null，透明度钳制到合法字节范围。
     */
    private fun parseSolidColor(s: String): Int? {
        val trimmed = s.trim()
        // The comma-and-percent form has to be tried first, because HEX_PATTERN does not match a
        // value that contains a comma.
        HEX_PERCENT_PATTERN.matchEntire(trimmed)?.let { match ->
            val rgb = match.groupValues[1]
            val opacity = match.groupValues[2].toDoubleOrNull() ?: return null
            // 50% gives 127.5, which truncates to 127 (0x7F). Values above 100% clamp to 255.
            val alpha = (opacity / 100.0 * 255).toInt().coerceIn(0, 255)
            val color = Color.parseColor("#$rgb")
            return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color))
        }

        val match = HEX_PATTERN.matchEntire(trimmed) ?: return null
        // HEX_PATTERN already limits input to 6 or 8 digits. Color.parseColor reads 8 digits as
        // #AARRGGBB.
        return normalizeHex(match.groupValues[1])?.let { Color.parseColor(it) }
    }

    /** 解析纯色值；渐变返回 null。 */
    fun parseColor(raw: String): Int? {
        val trimmed = raw.trim()
        if (isLinearGradient(trimmed)) return null
        return parseSolidColor(trimmed)
    }

    /** 将 HEX 值（忽略大小写和 # 前缀）规范化为 #RRGGBB / #AARRGGBB，格式不合法返回 null。 */
    private fun normalizeHex(s: String): String? {
        val cleaned = s.trim().removePrefix("#").uppercase()
        return when (cleaned.length) {
            6, 8 -> "#$cleaned"
            else -> null
        }
    }

    /**
     * 将 CSS 色片段归一化为统一字面量:
     *  - 普通 "#FF5500"          -> "#FF5500"（6 位不变）
     *  - 透明度后缀 "#FF5500, 50%" -> "#FF55007F"（转为 8 位 #RRGGBBAA 格式）
     *  - 8 位 "#80FF5500"        -> "#FF550080"（#AARRGGBB 转为 #RRGGBBAA）
     *  - 渐变或其它形式          -> 原样返回
     */
    fun normalizeCssColor(raw: String): String {
        val trimmed = raw.trim()
        if (isLinearGradient(trimmed)) return trimmed

        HEX_PERCENT_PATTERN.matchEntire(trimmed)?.let { match ->
            val rgb = match.groupValues[1].uppercase()
            val opacity = match.groupValues[2].toDoubleOrNull() ?: return trimmed
            val alpha = (opacity / 100.0 * 255).toInt().coerceIn(0, 255)
            // Alpha is appended last, giving #RRGGBBAA. For example, "#ff5500, 50%" becomes
            // "#FF55007F". This is the reverse of the #AARRGGBB order that parseColor reads.
            return "#$rgb${alpha.toString(16).padStart(2, '0').uppercase()}"
        }

        HEX_PATTERN.matchEntire(trimmed)?.let { match ->
            val hex = match.groupValues[1].uppercase()
            return when (hex.length) {
                6 -> "#$hex"
                // The alpha byte moves from the front to the back, so "#80FF5500" becomes
                // "#FF550080".
                8 -> "#${hex.substring(2)}${hex.substring(0, 2)}"  // #AARRGGBB -> #RRGGBBAA
                else -> trimmed // 无效长度，原样返回
            }
        }
        return trimmed
    }

    /** 构造首尾同色的纯色渐变。 */
    fun solidGradient(color: Int): RoundedGradientDrawable = RoundedGradientDrawable(
        intArrayOf(color, color),
        floatArrayOf(0f, 1f),
        angle = 0f,
    )

    /**
     * 规范化色段位置：后一位置小于前一位置时取前一位置，最后一个位置不足 1 时补为 1。
     */
    private fun normalizeStops(stops: List<Float>): FloatArray {
        val arr = stops.toFloatArray()
        var prev = 0f
        for (i in arr.indices) {
            // Positions are made non-decreasing. For example, [0.5, 0.3, 0.8] becomes [0.5, 0.5,
            // 0.8].
            if (arr[i] < prev) arr[i] = prev
            prev = arr[i]
        }
        // The last stop is raised to 1, so [0.5, 0.5, 0.8] ends as [0.5, 0.5, 1.0]. The first stop
        // is never lowered to 0.
        if (arr.isNotEmpty() && arr.last() < 1f) arr[arr.lastIndex] = 1f
        return arr
    }
}
