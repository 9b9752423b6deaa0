package com.android.steadywork.email.original.presentation.page.common

// First letter (upper-cased), digit or Han character of the name, falling back
// to the e-mail's local part; "#" for anything else.
fun contactAvatarInitial(name: String, email: String): String {
    val head = name.trim().ifEmpty { email.trim().substringBefore('@') }
    if (head.isEmpty()) return "#"
    // A full code point keeps supplementary Han characters from splitting into surrogates.
    val codePoint = head.codePointAt(0)
    return when {
        // Only ASCII letters are upper-cased; other letters, accented ones included, give "#".
        codePoint in 'a'.code..'z'.code -> {
            ('A' + (codePoint - 'a'.code)).toString()
        }
        codePoint in 'A'.code..'Z'.code -> {
            codePoint.toChar().toString()
        }
        Character.isDigit(codePoint) -> {
            String(Character.toChars(codePoint))
        }
        Character.UnicodeScript.of(codePoint) == Character.UnicodeScript.HAN -> {
            String(Character.toChars(codePoint))
        }
        else -> {
            "#"
        }
    }
}
