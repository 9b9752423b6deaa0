package com.android.steadywork.email

import com.android.steadywork.data.model.bean.req.EmailAccountLoginReq
import com.android.steadywork.email.api.EmailThirdPartyAccountBinding
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser

internal fun legacyEmailAccountLoginRequest(
    account: EmailThirdPartyAccountBinding,
    json: String,
): EmailAccountLoginReq {
    // Connection types outside 0..2 are rejected before any parsing.
    require(account.imapConnectionType in 0..2 && account.smtpConnectionType in 0..2)
    // Throws if the JSON is not an object, lacks mailConfig, or holds a non-object entry.
    val mailConfig = JsonParser.parseString(json).asJsonObject
        .getAsJsonArray("mailConfig")
        .map(JsonElement::getAsJsonObject)
    // A missing providerId falls back to 7.
    val providerId = (account.providerId ?: 7).toInt()
    // Every entry needs a numeric id; no match throws IllegalArgumentException.
    val config = requireNotNull(mailConfig.firstOrNull { it.get("id").asInt == providerId })
    // Absent keys and JSON nulls both read as an empty string.
    fun value(key: String): String = config.get(key)?.takeUnless(JsonElement::isJsonNull)?.asString.orEmpty()
    // mailName takes the first non-blank of the four name keys, in that order; mailNameTWO comes
    // from "key".
    return EmailAccountLoginReq(
        emailAddress = account.email,
        authorizationCode = account.credential,
        tmpId = config.get("id").asInt,
        mailName = sequenceOf("mailName", "mailNameEn", "mailNameHans", "mailNameHant")
            .map(::value)
            .firstOrNull(String::isNotBlank) ?: "",
        mailNameTWO = value("key"),
        mailDescription = value("mailDescription"),
        smtpHost = account.smtpHost,
        smtpPort = account.smtpPort,
        smtpConnectionType = account.smtpConnectionType,
        imapHost = account.imapHost,
        imapPort = account.imapPort,
        imapConnectionType = account.imapConnectionType,
    )
}

/**
 * Builds a summary without credentials: only listed primitive or null fields are copied.
 */
internal fun sanitizedLegacyAccountResponse(body: String): String {
    val root = JsonParser.parseString(body).asJsonObject
    val summary = JsonObject()
    // A non-primitive code is dropped.
    root.get("code")?.takeIf(JsonElement::isJsonPrimitive)?.let { summary.add("code", it) }
    when (val data = root.get("data")) {
        is JsonArray -> {
            val accounts = JsonArray()
            // Non-object elements are skipped, so for [obj, 5, obj] data has 2 accounts while
            // accountCount is 3.
            data.forEach { element ->
                if (!element.isJsonObject) return@forEach
                val source = element.asJsonObject
                val account = JsonObject()
                listOf(
                    "id",
                    "emailAddress",
                    "mailName",
                    "imapHost",
                    "imapPort",
                    "imapConnectionType",
                    "smtpHost",
                    "smtpPort",
                    "smtpConnectionType",
                ).forEach { key ->
                    source.get(key)?.takeIf { it.isJsonPrimitive || it.isJsonNull }?.let { account.add(key, it) }
                }
                // True only for a non-blank primitive authorizationCode; the value itself is never
                // copied.
                account.addProperty(
                    "credentialPresent",
                    source.get("authorizationCode")?.takeIf(JsonElement::isJsonPrimitive)?.asString.isNullOrBlank()
                        .not(),
                )
                accounts.add(account)
            }
            summary.add("data", accounts)
            summary.addProperty("accountCount", data.size())
        }
        // Absent data and JSON null both report "null"; objects and primitives report "unexpected"
        // with no data.
        null, is JsonNull -> summary.addProperty("dataShape", "null")
        else -> summary.addProperty("dataShape", "unexpected")
    }
    return summary.toString()
}
