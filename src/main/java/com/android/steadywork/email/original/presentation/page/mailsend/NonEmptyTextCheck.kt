/*
 * Predicate accepting any string of at least one character, whitespace included.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

private object NonEmptyTextCheck : (String) -> Boolean {
    override fun invoke(value: String): Boolean {
        return value.isNotEmpty()
    }
}
