/*
 * Builds EmailAccountKey strings for corporate and third-party accounts from trimmed parts.
 * Required parts that are blank make requireValue throw IllegalArgumentException.
 */
package com.android.steadywork.email.api

import java.util.Locale

object EmailAccountKeyFactory {
    fun corporate(
        ownerUserId: String,
        tenantId: String?,
        corporateAccountId: String
    ): EmailAccountKey = EmailAccountKey(
        compose(
            "corporate",
            requireValue(ownerUserId.trim(), "ownerUserId"),
            tenantId.orEmpty().trim(),
            requireValue(corporateAccountId.trim(), "corporateAccountId")
        )
    )

    fun thirdParty(ownerUserId: String, emailAddress: String): EmailAccountKey = EmailAccountKey(
        compose(
            "third-party",
            requireValue(ownerUserId.trim(), "ownerUserId"),
            requireValue(emailAddress.trim().lowercase(Locale.ROOT), "emailAddress")
        )
    )

    // Each part is length-prefixed so that different part lists never produce the same key
    private fun compose(type: String, vararg parts: String): String = buildString {
        append(type)
        for (part in parts) {
            append(':').append(part.length).append(':').append(part)
        }
    }

    private fun requireValue(value: String, name: String): String {
        require(value.isNotBlank()) { "$name cannot be blank" }
        return value
    }
}
