/*
 * Errors found for recipients; valid means the list is empty.
 */
package com.android.steadywork.email.domain.compose

data class EmailRecipientValidation(
    val errors: List<EmailRecipientError>,
) {
    val isValid: Boolean get() = errors.isEmpty()
}
