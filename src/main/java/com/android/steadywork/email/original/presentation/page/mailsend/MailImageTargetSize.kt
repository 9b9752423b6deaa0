/*
 * Holds a target width and height for mail images.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

internal data class MailImageTargetSize(
    val width: Int,
    val height: Int,
)
