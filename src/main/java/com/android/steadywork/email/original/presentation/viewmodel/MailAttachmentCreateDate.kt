package com.android.steadywork.email.original.presentation.viewmodel

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * An attachment's create date in the UTC form that MailAttachmentExpiry reads back, for example
 * "2024-05-01T08:30:00.000Z".
 */
fun formatMailAttachmentCreateDate(date: Date): String =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }
        .format(date)
