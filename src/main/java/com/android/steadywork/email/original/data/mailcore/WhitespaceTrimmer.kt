package com.android.steadywork.email.original.data.mailcore

internal object WhitespaceTrimmer : (String) -> String {
    /**
     * Strips only leading and trailing whitespace; inner spacing is kept as is.
     * Trims both ends so the comparisons that follow ignore indentation and trailing spaces.
     * Trims both ends; a line of only spaces becomes empty here.
     */
    override fun invoke(text: String): String = text.trim()
}
