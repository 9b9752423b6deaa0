/*
 * Validates and cleans enterprise-registration form input in three ways: whole-string checks for
 * names, phone, UEN, org code and work ID; Android InputFilter arrays that strip disallowed
 * characters as text is typed or pasted; and sanitize functions for text already entered. The
 * checks, filters and sanitizers share the private character predicates, so changing
 * isAllowedEnterpriseNameChar or isAllowedContactNameChar changes all three paths at once. Each
 * filter array puts its character filter before InputFilter.LengthFilter, so length is counted on
 * the cleaned text.
 */
package com.android.steadywork.app.util

import android.text.InputFilter

object EnterpriseRegisterValidateUtil {

    /**
     * Only digits and uppercase letters match, so lowercase input fails unless it has been
     * uppercased first, as the AllCaps step in uenOrOrgCodeInputFilter does.
     */
    private val uenRegex = Regex("^[0-9A-Z]{9,10}$")
    private val orgCodeRegex = Regex("^[0-9A-Z]{18}$")
    /**
     * The upper bound of 32 matches the cap in sanitizeWorkId, but nothing there enforces the
     * minimum of 3.
     */
    private val workIdRegex = Regex("^[a-z0-9-]{3,32}$")
    /**
     * Digits only, so a leading '+' or any separator fails; the default length in
     * contactPhoneInputFilter is also 15.
     */
    private val contactPhoneRegex = Regex("^[0-9]{6,15}$")
    /**
     * Punctuation allowed in enterprise names besides letters, digits and ideographs, including
     * both full-width and ASCII forms of brackets, dots, dashes and colons, plus the ASCII space.
     */
    private val enterpriseNameExtraChars = setOf(
        '（',
        '）',
        '(',
        ')',
        '、',
        '·',
        '•',
        '．',
        '.',
        '－',
        '-',
        '—',
        '_',
        '&',
        '/',
        '\\',
        ' ',
        '【',
        '】',
        '「',
        '」',
        '『',
        '』',
        '《',
        '》',
        '[',
        ']',
        '{',
        '}',
        ':',
        '：'
    )

    /**
     * Whitespace-only input fails because of the trim, while inner spaces pass because ' ' is in
     * the extra set; for example "  A & B  " is valid.
     */
    fun isValidEnterpriseName(value: String): Boolean {
        val trimmed = value.trim()
        if (trimmed.isEmpty()) return false
        return trimmed.all(::isAllowedEnterpriseNameChar)
    }

    /**
     * Digits and punctuation fail here: "Li Wei" is valid but "Li2" is not.
     */
    fun isValidContactName(value: String): Boolean {
        val trimmed = value.trim()
        if (trimmed.isEmpty()) return false
        return trimmed.all(::isAllowedContactNameChar)
    }

    /**
     * Trims before matching, so " 12345678 " passes while "1234-5678" fails.
     */
    fun isValidContactPhone(value: String): Boolean {
        return contactPhoneRegex.matches(value.trim())
    }

    /**
     * Unlike the contact checks, this does not trim, so surrounding spaces make it fail; the same
     * holds for isValidOrgCode and isValidWorkId.
     */
    fun isValidUen(value: String): Boolean {
        return uenRegex.matches(value)
    }

    fun isValidOrgCode(value: String): Boolean {
        return orgCodeRegex.matches(value)
    }

    fun isValidWorkId(value: String): Boolean {
        return workIdRegex.matches(value)
    }

    fun isChinaCountry(value: String?): Boolean {
        val country = value.orEmpty()
        // A substring test: null becomes "" and fails, while any value containing "cn" in any case
        // passes.
        return country.contains("CN", ignoreCase = true) || country.contains("中国")
    }

    fun enterpriseNameInputFilter(maxLength: Int = 100): Array<InputFilter> {
        return arrayOf(
            InputFilter { source, start, end, _, _, _ ->
                if (source.isNullOrEmpty()) return@InputFilter null
                var allowed = true
                // Returning null keeps the source unchanged, so the copy below is built only when
                // some character in start until end fails.
                for (index in start until end) {
                    val char = source[index]
                    // The emoji check rejects surrogate halves and other-symbol characters even
                    // when they would otherwise pass the name predicate.
                    if (!isAllowedEnterpriseNameChar(char) || isEmojiChar(char)) {
                        allowed = false
                        break
                    }
                }
                if (allowed) return@InputFilter null
                val filtered = buildString {
                    for (index in start until end) {
                        val char = source[index]
                        if (isAllowedEnterpriseNameChar(char) && !isEmojiChar(char)) append(char)
                    }
                }
                // Returning "" drops the whole insertion; pasting "ab😀" inserts only "ab".
                if (filtered.isEmpty()) "" else filtered
            },
            InputFilter.LengthFilter(maxLength)
        )
    }

    fun contactNameInputFilter(maxLength: Int = 50): Array<InputFilter> {
        return arrayOf(
            InputFilter { source, start, end, _, _, _ ->
                if (source.isNullOrEmpty()) return@InputFilter null
                var allowed = true
                for (index in start until end) {
                    if (!isAllowedContactNameChar(source[index])) {
                        allowed = false
                        break
                    }
                }
                if (allowed) return@InputFilter null
                val filtered = buildString {
                    for (index in start until end) {
                        val char = source[index]
                        if (isAllowedContactNameChar(char)) append(char)
                    }
                }
                // An empty result here also cancels the insertion.
                filtered
            },
            InputFilter.LengthFilter(maxLength)
        )
    }

    fun contactPhoneInputFilter(maxLength: Int = 15): Array<InputFilter> {
        return arrayOf(
            InputFilter { source, start, end, _, _, _ ->
                if (source.isNullOrEmpty()) return@InputFilter null
                var allowed = true
                for (index in start until end) {
                    if (source[index] !in '0'..'9') {
                        allowed = false
                        break
                    }
                }
                if (allowed) return@InputFilter null
                // For example, pasting "+65 1234" inserts "651234".
                buildString {
                    for (index in start until end) {
                        val char = source[index]
                        if (char in '0'..'9') append(char)
                    }
                }
            },
            InputFilter.LengthFilter(maxLength)
        )
    }

    /**
     * No default length, so each caller must pass the limit for the code it expects.
     */
    fun uenOrOrgCodeInputFilter(maxLength: Int): Array<InputFilter> {
        return arrayOf(
            InputFilter { source, start, end, _, _, _ ->
                if (source.isNullOrEmpty()) return@InputFilter null
                var allowed = true
                for (index in start until end) {
                    val char = source[index]
                    val isAllowed =
                        char in '0'..'9' ||
                                char in 'A'..'Z' ||
                                char in 'a'..'z'
                    // Unlike the other filters this scans every character without breaking early,
                    // but the result is the same.
                    if (!isAllowed) allowed = false
                }
                if (allowed) return@InputFilter null
                val filtered = buildString {
                    for (index in start until end) {
                        val char = source[index]
                        val isAllowed =
                            char in '0'..'9' ||
                                    char in 'A'..'Z' ||
                                    char in 'a'..'z'
                        // Lowercase letters are kept here and the AllCaps filter that follows
                        // uppercases them, so typing "ab1" yields "AB1", which uenRegex accepts.
                        if (isAllowed) append(char)
                    }
                }
                if (filtered.isEmpty()) "" else filtered
            },
            InputFilter.AllCaps(),
            InputFilter.LengthFilter(maxLength)
        )
    }

    fun workIdInputFilter(maxLength: Int = 32): Array<InputFilter> {
        return arrayOf(
            InputFilter { source, start, end, _, _, _ ->
                if (source.isNullOrEmpty()) return@InputFilter null
                // Uppercase letters also need sanitizing, since they are lowercased below
                var needsSanitize = false
                for (index in start until end) {
                    val char = source[index]
                    val allowed = char in 'a'..'z' || char in '0'..'9' || char == '-'
                    if (!allowed) {
                        needsSanitize = true
                        break
                    }
                }
                if (!needsSanitize) return@InputFilter null
                val filtered = buildString {
                    for (index in start until end) {
                        val char = source[index]
                        when {
                            char in 'a'..'z' -> append(char)
                            char in '0'..'9' -> append(char)
                            char == '-' -> append(char)
                            // Uppercase is lowercased instead of dropped, so pasting "Ab_1"
                            // inserts "ab1".
                            char in 'A'..'Z' -> append(char.lowercaseChar())
                        }
                    }
                }
                if (filtered.isEmpty()) "" else filtered
            },
            InputFilter.LengthFilter(maxLength)
        )
    }

    fun sanitizeEnterpriseName(value: String): String {
        // Filtering before trimming also removes spaces left at the edges by dropped characters: "
        // #Acme " becomes " Acme " and then "Acme".
        return value.filter(::isAllowedEnterpriseNameChar).trim()
    }

    fun sanitizeContactName(value: String): String {
        return value.filter(::isAllowedContactNameChar).trim()
    }

    fun sanitizeWorkId(value: String): String {
        // Maps the same way as workIdInputFilter, then cuts the result to 32 characters; the
        // result can be shorter than 3 and then fails isValidWorkId.
        return value.mapNotNull { char ->
            when (char) {
                in 'a'..'z' -> char
                in '0'..'9' -> char
                '-' -> char
                in 'A'..'Z' -> char.lowercaseChar()
                else -> null
            }
        }.joinToString("").take(32)
    }

    private fun isAllowedEnterpriseNameChar(char: Char): Boolean {
        // char.isLetter accepts letters from any script, so Latin, Cyrillic or kana names pass
        // along with CJK ideographs.
        return isChineseIdeograph(char) || char.isLetter() || char.isDigit() || char in enterpriseNameExtraChars
    }

    private fun isAllowedContactNameChar(char: Char): Boolean {
        return isChineseIdeograph(char) || char.isLetter() || char == ' '
    }

    private fun isChineseIdeograph(char: Char): Boolean {
        // Character.UnicodeBlock.of returns null for characters outside any defined block, and
        // those are treated as not ideographs.
        val block = Character.UnicodeBlock.of(char) ?: return false
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
                block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
                block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B ||
                block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
    }

    // Surrogate halves and "other symbol" characters are treated as emoji
    private fun isEmojiChar(char: Char): Boolean {
        // Character.getType returns an Int while the category constants are Bytes, so both sides
        // are converted to Byte before comparing.
        val type = Character.getType(char).toByte()
        return type == Character.SURROGATE.toByte() || type == Character.OTHER_SYMBOL.toByte()
    }
}
