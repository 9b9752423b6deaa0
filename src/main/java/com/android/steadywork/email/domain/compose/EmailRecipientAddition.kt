/*
 * Recipient set with its validation; accepted means no validation errors.
 */
package com.android.steadywork.email.domain.compose

data class EmailRecipientAddition(
    val recipients: EmailRecipients,
    val validation: EmailRecipientValidation,
) {
    val accepted: Boolean get() = validation.isValid
}
