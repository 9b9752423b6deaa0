/*
 * Formats typed text into groups of three characters and rejects input containing characters
 * matched by a fixed emoji pattern, both as `EditText` extensions. The grouping watcher rewrites
 * the whole text after each edit and guards against its own rewrite. The emoji filter is appended
 * to the field's existing input filters.
 */
package com.android.steadywork.app.ext

import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.widget.EditText
import java.util.regex.Pattern

/**
 * 给EditText添加输入监听，每输入三个字符自动添加一个空格
 */
fun EditText.autoAddSpaceEvery3Chars() {
    // The watcher is added and never removed, so calling this twice on one field stacks two
    // formatters on the same text.
    this.addTextChangedListener(object : TextWatcher {
        // Clearing and appending to the editable below fires `afterTextChanged` again; this flag
        // makes those nested calls return at once instead of recursing.
        private var isFormatting = false

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // 不需要操作
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // 不需要操作
        }

        override fun afterTextChanged(editable: Editable?) {
            // Returns early during the watcher's own rewrite.
            if (isFormatting) return
            if (editable == null || editable.isEmpty()) return
            isFormatting = true
            try {
                // Strips existing spaces first so regrouping always starts from the raw
                // characters, whatever was inserted or deleted.
                val current = editable.toString().replace(" ", "")
                editable.clear()

                val formatBuilder = StringBuilder()
                for (i in current.indices) {
                    formatBuilder.append(current[i])
                    // A space follows every third character except the last one, so "abcdefg"
                    // becomes "abc def g" and "abcdef" becomes "abc def" with no trailing space.
                    if ((i + 1) % 3 == 0 && i != current.lastIndex) {
                        formatBuilder.append(" ")
                    }
                }

                val formatted = formatBuilder.toString()
                editable.append(formatted)

                // 将光标移到格式化后文本的末尾
                val cursorPosition = editable.length
                // The cursor always goes to the end, capped at the formatted length, so editing in
                // the middle still jumps the caret to the end.
                val safeSelection = cursorPosition.coerceAtMost(formatted.length)
                this@autoAddSpaceEvery3Chars.setSelection(safeSelection)
            } catch (e: Exception) {
                // Any failure is printed and swallowed, and `finally` still resets the guard flag.
                e.printStackTrace()
            } finally {
                isFormatting = false
            }
        }
    })
}

/**
 * 禁止输入表情（Emoji）
 */
fun EditText.disableEmojiInput() {
    // 定义一个更全面的表情正则（Emoji）
    val emojiPattern: Pattern = Pattern.compile(
        "[\uD83C\uDF00-\uD83D\uDDFF]" +    // 主要符号
                "|[\uD83E\uDD00-\uD83E\uDDFF]" +   // 补充区
                "|[\uD83D\uDE00-\uD83D\uDE4F]" +   // 表情符
                "|[\uD83D\uDE80-\uD83D\uDEFF]" +   // 交通与地图
                "|[\u2600-\u26FF]\uFE0F?" +        // 杂项符号
                "|[\u2700-\u27BF]\uFE0F?" +        // 装饰符号
                "|[\uD83D\uDC00-\uD83D\uDFFF]" +   // 补充区符号
                "|[\uD83C\uDDE0-\uD83C\uDDFF]{1,2}" + // 国旗符号
                "|[\uD83C\uDD70\uD83C\uDD71\uD83C\uDD7E\uD83C\uDD7F\uD83C\uDD8E\uD83C\uDD91-\uD83C\uDD9A]\uFE0F?" + // 字母圈
                "|[#*0-9]\uFE0F?\u20E3" +           // 键帽符号
                "|[\u2194-\u2199\u21A9-\u21AA]\uFE0F?" + // 箭头
                "|[\u2B05-\u2B07\u2B1B\u2B1C\u2B50\u2B55]\uFE0F?" + // 按钮
                "|[\u2934\u2935]\uFE0F?" +          // 右上左下箭头
                "|[\u3030\u303D]\uFE0F?" +          // 波浪虚线
                "|[\u3297\u3299]\uFE0F?" +          // 圈基数字
                "|[\uD83C\uDE01\uD83C\uDE02\uD83C\uDE1A\uD83C\uDE2F\uD83C\uDE32-\uD83C\uDE3A\uD83C\uDE50\uD83C\uDE51]\uFE0F?" +
                "|[\u203C\u2049]\uFE0F?" +           // 双惊叹/疑问号
                "|[\u25AA\u25AB\u25B6\u25C0\u25FB-\u25FE]\uFE0F?" +
                "|[\u00A9\u00AE]\uFE0F?" +           // 版权、注册
                "|[\u2122\u2139]\uFE0F?" +           // 商标、信息
                "|[\uD83C\uDC04\uD83C\uDC0C\uD83C\uDC10\uD83C\uDC18\uD83C\uDC28\uD83C\uDC29\uD83C\uDC30-\uD83C\uDC39\uD83C\uDC3A-\uD83C\uDC3F\uD83C\uDC4A\uD83C\uDC4B\uD83C\uDC4C\uD83C\uDC50\uD83C\uDC51]\uFE0F?" +
                "|[\uD83C\uDD01-\uD83C\uDD0A\uD83C\uDD10-\uD83C\uDD18\uD83C\uDD20-\uD83C\uDD27\uD83C\uDD29\uD83C\uDD30\uD83C\uDD31\uD83C\uDD33-\uD83C\uDD3A]\uFE0F?" +
                "|[\uD83C\uDE50-\uD83C\uDE51]\uFE0F?",
        Pattern.UNICODE_CASE or Pattern.CASE_INSENSITIVE
    )

    // The new filter is added after any filters already set on this field.
    this.filters = this.filters + arrayOf<InputFilter>(object : InputFilter {
        // If the pattern matches anywhere in the inserted text, the whole chunk is dropped by
        // returning an empty string, so a paste containing one match inserts nothing. Returning
        // null keeps the insertion unchanged.
        override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            // A null source is let through unchanged.
            val input = source?.toString() ?: return null
            val matcher = emojiPattern.matcher(input)
            return if (matcher.find()) {
                "" // 不允许输入
            } else {
                null // 允许输入
            }
        }
    })
}
