package com.android.steadywork.email.api

import com.android.steadywork.email.presentation.mailbox.parseEmailProviderConfigs

object EmailProviderConfigLoader {
    /** Returns the given config if it parses, otherwise the bundled one (which must parse). */
    fun load(remoteJson: String?, bundled: () -> String): String {
        // Any parse failure, or null input, falls back to the bundled config.
        if (remoteJson != null && runCatching { parseEmailProviderConfigs(remoteJson, "en") }.isSuccess) {
            return remoteJson
        }
        // Parsed only so that an invalid bundled config throws; the parse result is discarded.
        return bundled().also { parseEmailProviderConfigs(it, "en") }
    }
}
