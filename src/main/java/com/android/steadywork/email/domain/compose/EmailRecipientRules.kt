/*
 * Validates, normalizes and de-duplicates recipient addresses. isValid allows only an ASCII local
 * part and checks the domain after IDN conversion to ASCII; normalize runs that conversion only on
 * valid input, and deduplicate compares normalized forms so case or Unicode-versus-punycode domain
 * variants count as one.
 */
package com.android.steadywork.email.domain.compose

import java.net.IDN

object EmailRecipientRules {

    const val MAX_RECIPIENTS = 1000

    private const val ATEXT = "!#$%&'*+-/=?^_`{|}~"

    fun normalize(address: String): String {
        // Invalid input is only lowercased, since IDN.toASCII may throw on it.
        if (!isValid(EmailAddress(displayName = null, address = address))) return address.lowercase()
        val separator = address.indexOf('@')
        val local = address.substring(0, separator)
        val domain = address.substring(separator + 1)
        return "$local@${IDN.toASCII(domain, IDN.USE_STD3_ASCII_RULES)}".lowercase()
    }

    fun deduplicate(recipients: EmailRecipients): EmailRecipients {
        // Shared across to, cc and bcc in that order, so the first occurrence wins and an address
        // kept in to is dropped from cc and bcc.
        val seen = mutableSetOf<String>()

        fun List<EmailAddress>.unique(): List<EmailAddress> =
            filter { seen.add(EmailRecipientRules.normalize(it.address)) }

        return EmailRecipients(
            to = recipients.to.unique(),
            cc = recipients.cc.unique(),
            bcc = recipients.bcc.unique(),
        )
    }

    fun isValid(email: EmailAddress): Boolean {
        if (email.displayName?.any(Char::isISOControl) == true ||
            email.displayName?.any { it == '\u2028' || it == '\u2029' } == true
        ) {
            return false
        }
        val address = email.address
        if (address.any { it.isISOControl() || it.isWhitespace() || Character.isSpaceChar(it) }) return false
        val separator = address.indexOf('@')
        // The single @ must have 1 to 64 characters before it, which caps the local part at 64.
        if (separator !in 1..64 || separator != address.lastIndexOf('@')) return false
        val local = address.substring(0, separator)
        if (local.startsWith('.') || local.endsWith('.') || local.contains("..")) return false
        val localAllowed = ('a'..'z').toSet() +
            ('A'..'Z').toSet() +
            ('0'..'9').toSet() +
            setOf('.') +
            ATEXT.toSet()
        if (local.any { it !in localAllowed }) return false
        val domain = try {
            IDN.toASCII(address.substring(separator + 1), IDN.USE_STD3_ASCII_RULES)
        } catch (_: IllegalArgumentException) {
            return false
        }
        // Limits apply to the ASCII form, so a Unicode domain is measured after punycode
        // expansion.
        if (domain.isEmpty() || domain.length > 253 || local.length + 1 + domain.length > 254) return false
        return domain.split('.').all { label ->
            label.length in 1..63 &&
                label.first() != '-' &&
                label.last() != '-' &&
                label.all { char ->
                    char in 'a'..'z' || char in 'A'..'Z' || char in '0'..'9' || char == '-'
                } &&
                validAceLabel(label)
        }
    }

    private fun validAceLabel(label: String): Boolean {
        // Labels starting with xn-- must decode to something different and re-encode to the same
        // label, so malformed punycode is rejected.
        if (!label.startsWith("xn--", ignoreCase = true)) return true
        val unicodeLabel = IDN.toUnicode(label, IDN.USE_STD3_ASCII_RULES)
        if (unicodeLabel.equals(label, ignoreCase = true)) return false
        return try {
            IDN.toASCII(unicodeLabel, IDN.USE_STD3_ASCII_RULES).equals(label, ignoreCase = true)
        } catch (_: IllegalArgumentException) {
            false
        }
    }
}
