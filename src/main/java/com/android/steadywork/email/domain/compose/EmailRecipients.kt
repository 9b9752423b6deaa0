package com.android.steadywork.email.domain.compose

/** A bounded, editable recipient set across the TO, Cc and Bcc fields. */
data class EmailRecipients(
    val to: List<EmailAddress> = emptyList(),
    val cc: List<EmailAddress> = emptyList(),
    val bcc: List<EmailAddress> = emptyList(),
) {
    /** Adds [addresses] to an editable [field], accepting the mutation only if the result is valid. */
    fun add(
        field: EmailRecipientField,
        addresses: List<EmailAddress>,
    ): EmailRecipientAddition {
        // IDENTITY, FROM and REPLY_TO only tag errors from reply preparation; they have no list
        // here to edit.
        require(field == EmailRecipientField.TO || field == EmailRecipientField.CC || field == EmailRecipientField.BCC) {
            "Only TO, CC and BCC can be edited"
        }
        val updated = when (field) {
            EmailRecipientField.TO -> copy(to = to + addresses)
            EmailRecipientField.CC -> copy(cc = cc + addresses)
            else -> copy(bcc = bcc + addresses)
        }
        // An empty set is acceptable while editing. On any error the unchanged recipients come
        // back with the errors so the caller can report them.
        val validation = updated.validate(requireAtLeastOne = false)
        return EmailRecipientAddition(
            recipients = if (validation.isValid) updated else this,
            validation = validation,
        )
    }

    /**
     * Aggregates field-scoped errors for invalid, duplicate and excess recipients. A send additionally requires at
     * least one address across TO, Cc and Bcc.
     */
    fun validateForSend(): EmailRecipientValidation = validate(requireAtLeastOne = true)

    private fun validate(requireAtLeastOne: Boolean): EmailRecipientValidation {
        val errors = mutableListOf<EmailRecipientError>()
        val canonicalAddresses = linkedSetOf<String>()
        fields().forEach { (field, addresses) ->
            for (index in addresses.indices) {
                val address = addresses[index]
                if (!EmailRecipientRules.isValid(address)) {
                    errors += EmailRecipientError(EmailRecipientErrorCode.INVALID_ADDRESS, field, index)
                }
                // One set spans all three fields in TO, Cc, Bcc order, so the first occurrence
                // passes and each later copy is flagged at its own field and index.
                if (!canonicalAddresses.add(EmailRecipientRules.normalize(address.address))) {
                    errors += EmailRecipientError(EmailRecipientErrorCode.DUPLICATE, field, index)
                }
                // Each field holds at most 1000 addresses.
                if (index >= 1000) {
                    errors += EmailRecipientError(EmailRecipientErrorCode.LIMIT_EXCEEDED, field, index)
                }
            }
        }
        // Only a send requires at least one recipient.
        if (requireAtLeastOne && fields().all { it.second.isEmpty() }) {
            errors += EmailRecipientError(EmailRecipientErrorCode.MISSING_RECIPIENT)
        }
        return EmailRecipientValidation(errors)
    }

    internal fun fields(): List<Pair<EmailRecipientField, List<EmailAddress>>> = listOf(
        EmailRecipientField.TO to to,
        EmailRecipientField.CC to cc,
        EmailRecipientField.BCC to bcc,
    )
}
