package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.presentation.adapter.MailDetailInlineImages

/** 正文快照 */
data class MailDetailBodyState(
    val sessionGeneration: Long = 0L,
    val uid: Long? = null,
    val folderPath: String? = null,
    val loading: Boolean = false,
    val documentHtml: String? = null,
    val quoteHtml: String? = null,
    val showBody: Boolean? = false,
    val error: String? = null,
    val bodyRendered: Boolean = false,
    val inlineImages: MailDetailInlineImages? = null,
)
