/*
 * Holds the HTML, fixed layout width and optional inline images for one mail view.
 */
package com.android.steadywork.email.original.presentation.adapter

data class WebViewMailDocument(
    val documentHtml: String,
    val fixedLayoutWidth: Int,
    val inlineImages: MailDetailInlineImages? = null,
)
