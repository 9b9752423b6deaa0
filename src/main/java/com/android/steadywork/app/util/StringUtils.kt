/*
 * Stateless helpers for user text: truncating a signature, stripping emoji by code point, and
 * classifying a character as Chinese text or punctuation by its Unicode block. removeEmoji is the
 * only caller of the private range check isEmoji.
 */
package com.android.steadywork.app.util

import java.lang.Character.UnicodeBlock
import kotlin.math.min

/**
 * StringUtil
 */
@Suppress("DEPRECATION")
object StringUtils {

    /**
     * 截取前50个字符
     */
    fun getFirst50Chars(userSignature: String?): String {
        // Null or empty input returns ""; longer input is cut to at most 50 UTF-16 code units.
        var result = ""
        if (userSignature != null && userSignature.isNotEmpty()) {
            result = userSignature.substring(0, min(userSignature.length.toDouble(), 50.0).toInt())
        }
        return result
    }

    /**
     * emoji code point ranges:
     *
     * 1F600-1F64F, 1F300-1F5FF, 1F680-1F6FF, 2600-26FF, 2700-27BF,
     * FE00-FE0F (variation selectors), 1F900-1F9FF, 1F1E6-1F1FF (regional indicators)
     */
    private fun isEmoji(codePoint: Int): Boolean {
        // Each check is an inclusive decimal range matching one hex range in the list above, so
        // 0x1F600 is 128512.
        if (codePoint in 128512..128591) return true
        if (codePoint in 127744..128511) return true
        if (codePoint in 128640..128767) return true
        if (codePoint in 9728..9983) return true
        if (codePoint in 9984..10175) return true
        if (codePoint in 65024..65039) return true
        if (codePoint in 129280..129535) return true
        return codePoint in 127462..127487
    }

    fun removeEmoji(input: String): String {
        val builder = StringBuilder()
        var codePoint: Int
        var i = 0
        // Steps by code point so both halves of a surrogate pair are kept or dropped together; the
        // index advances by 1 or 2 chars.
        while (i < input.length) {
            codePoint = input.codePointAt(i)
            if (!isEmoji(codePoint))
                builder.appendCodePoint(codePoint)
            i += Character.charCount(codePoint)
        }
        return builder.toString()
    }

    /**
     * 判断是否为中文字符，包括中文标点字符
     */
    fun isChinese(c: Char): Boolean {
        val ub = UnicodeBlock.of(c)
        // Includes the general punctuation and halfwidth/fullwidth blocks, so characters such as
        // fullwidth Latin letters also count as Chinese.
        return (ub === UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub === UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub === UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub === UnicodeBlock.GENERAL_PUNCTUATION
                || ub === UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub === UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS)
    }
}
