/*
 * Data class, so two tags are equal only when all four fields match.
 */
package com.android.steadywork.email.original.presentation.page.maildetail

internal data class MailWebViewTag(
    val contentKey: String,
    val editable: Boolean,
    val themeKey: Int,
    val startedAtElapsedMs: Long
)
