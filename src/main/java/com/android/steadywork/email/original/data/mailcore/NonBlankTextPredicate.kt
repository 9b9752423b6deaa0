package com.android.steadywork.email.original.data.mailcore

internal object NonBlankTextPredicate : (String) -> Boolean {
    /**
     * Rejects empty and whitespace-only names, keeping any with a visible character.
     * False for empty or all-whitespace entries, so these get filtered out.
     * Keeps only lines with a visible character; blank separator lines drop out.
     * Skips empty and whitespace-only lines so they never count as header lines.
     */
    override fun invoke(text: String): Boolean = text.isNotBlank()
}
