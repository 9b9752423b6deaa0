/*
 * Decides whether a message belongs to the conversation between the account and one contact. The
 * sender must be one party, and at least one recipient must be the other.
 */
package com.android.steadywork.email.original.data.mailcore

object MailConversationMatcher {
    private fun normalize(value: String): String =
        value.trim().removePrefix("<").removeSuffix(">").trim().lowercase()

    fun matches(currentAccount: String, contact: String, sender: String, recipients: List<String>): Boolean {
        val user = normalize(currentAccount)
        val target = normalize(contact)
        val normalizedSender = normalize(sender)
        // A sender of "<>" normalizes to empty, so the message never matches.
        if (user.isEmpty() || target.isEmpty() || normalizedSender.isEmpty()) return false
        return (normalizedSender == user && recipients.any { normalize(it) == target }) ||
            (normalizedSender == target && recipients.any { normalize(it) == user })
    }
}
