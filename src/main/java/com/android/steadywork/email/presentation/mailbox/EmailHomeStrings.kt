package com.android.steadywork.email.presentation.mailbox

import android.content.Context
import com.android.steadywork.email.original.common.LanguageManager

class EmailHomeStrings(context: Context) {
    /**
     * Every lookup is delegated to LanguageManager.
     */
    fun text(key: String, language: String): String = LanguageManager.text(key, language)
}
