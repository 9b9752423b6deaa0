/*
 * Turns a catalog JSON string into a list of EmailProviderConfig and finds the entry that fits a
 * linked account. Compose screens get the list and an optional EmailProviderConfigSource through
 * composition locals, which default to an empty list and null. Parsing keeps only the ids named in
 * the "Android" array and throws on any entry that breaks the checks. After that, forAccount can
 * look up entries by host pair or by mail domain.
 */
package com.android.steadywork.email.presentation.mailbox

import androidx.compose.runtime.staticCompositionLocalOf

import com.android.steadywork.email.api.EmailProviderConfigSource
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.data.mailcore.LinkedMail
import com.google.gson.JsonObject
import com.google.gson.JsonParser

val LocalEmailProviderConfigs = staticCompositionLocalOf<List<EmailProviderConfig>> { emptyList() }

val LocalEmailProviderConfigSource = staticCompositionLocalOf<EmailProviderConfigSource?> { null }

fun List<EmailProviderConfig>.forAccount(account: LinkedMail): EmailProviderConfig? {
    return firstOrNull { config ->
        config.id != 7
            && config.imapHost.equals(account.imapHost, ignoreCase = true)
            && config.smtpHost.equals(account.smtpHost, ignoreCase = true)
    } ?: firstOrNull { config ->
        config.id != 7
            && config.key.isNotBlank()
            && config.key.equals(account.mail.substringAfterLast('@'), ignoreCase = true)
    }
}

fun parseEmailProviderConfigs(
    json: String,
    language: String = LanguageManager.currentLanguageCode()
): List<EmailProviderConfig> {
    val root = JsonParser.parseString(json).asJsonObject
    // The output order follows this array, and a repeated id is kept only once.
    val androidIds = root.getAsJsonArray("Android").map { it.asInt }.distinct()
    val configs = root
        .getAsJsonArray("mailConfig")
        .map { it.asJsonObject }

    return androidIds.map { id ->
        val item = configs.single { it.get("id")?.asInt == id }
        // Blank names are skipped in this order. If all three are blank, the name is empty, which
        // fails the check below for any id except 7.
        val nameOrder = when (language) {
            "zh-Hant" -> listOf("mailNameHant", "mailNameEn", "mailNameHans")
            "zh-Hans" -> listOf("mailNameHans", "mailNameEn", "mailNameHant")
            else -> listOf("mailNameEn", "mailNameHans", "mailNameHant")
        }
        val name = nameOrder
            .firstNotNullOfOrNull { item.stringOf(it).takeIf(String::isNotBlank) }
            .orEmpty()

        EmailProviderConfig(
            id = item.intOf("id"),
            mailName = name,
            key = item.stringOf("key"),
            mailDescription = item.stringOf("mailDescription"),
            iconUrl = item.stringOf("iconUrl"),
            smtpHost = item.stringOf("smtpHost"),
            smtpPort = item.intOf("smtpPort"),
            imapHost = item.stringOf("imapHost"),
            imapPort = item.intOf("imapPort"),
            smtpConnectionType = item.intOf("smtpConnectionType"),
            imapConnectionType = item.intOf("imapConnectionType")
        ).also { config ->
            // Entry 7 is the generic "other email" provider and carries no server settings.
            val valid = config.id == 7 || (
                config.mailName.isNotBlank()
                    && config.imapHost.isNotBlank()
                    && config.smtpHost.isNotBlank()
                    && config.imapPort in 1..65535
                    && config.smtpPort in 1..65535
                    && config.imapConnectionType in 0..2
                    && config.smtpConnectionType in 0..2
                )
            // A single bad entry throws IllegalArgumentException and the whole parse fails.
            require(valid) { "Invalid mailConfig entry: $id" }
        }
    }
}

/**
 * A missing field or a JSON null reads as an empty string.
 */
private fun JsonObject.stringOf(name: String): String = get(name)
    ?.takeUnless { it.isJsonNull }
    ?.asString
    .orEmpty()

/**
 * A missing field or a JSON null reads as 0, which fails the port checks for any entry except 7.
 */
private fun JsonObject.intOf(name: String): Int = get(name)
    ?.takeUnless { it.isJsonNull }
    ?.asInt ?: 0
