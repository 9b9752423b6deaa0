package com.android.steadywork.email.api

import android.content.Context

/**
 * Supplies the mail provider list (mail.json) and the provider icons from the host app.
 */
interface EmailProviderConfigSource {
    fun readConfig(context: Context): String?

    fun readIcon(context: Context, iconUrl: String): ByteArray?
}
