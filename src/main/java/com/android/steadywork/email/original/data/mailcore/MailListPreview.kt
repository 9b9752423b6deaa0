/*
 * Holds the preview text for one message row, plus attachment and body-loaded flags.
 */
package com.android.steadywork.email.original.data.mailcore

data class MailListPreview(
    val text: String,
    val hasAttachments: Boolean,
    val bodyLoaded: Boolean,
)
