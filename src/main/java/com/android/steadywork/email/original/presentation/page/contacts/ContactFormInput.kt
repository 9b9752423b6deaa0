/*
 * Checks the contact form and returns the first failing message key: name, then email, then
 * remark.
 */
package com.android.steadywork.email.original.presentation.page.contacts

import com.android.steadywork.email.domain.compose.EmailAddress
import com.android.steadywork.email.domain.compose.EmailRecipientRules

data class ContactFormInput(
    val name: String,
    val email: String,
    val remark: String,
) {
    /** 联系人表单校验：返回错误文案键，校验通过时返回 null。 */
    fun validationError(): String? {
        if (name.isBlank()) return "contacts.name_required"
        // Name length counts UTF-16 units after trimming, so an emoji counts as 2 here.
        if (name.trim().length > 50) return "contacts.name_too_long"
        val contactAddress = EmailAddress(null, email.trim())
        if (!EmailRecipientRules.isValid(contactAddress)) {
            return "contacts.email_invalid"
        }
        // The remark is not trimmed and counts code points, so an emoji counts as 1.
        if (remark.codePointCount(0, remark.length) > 100) return "contacts.remark_too_long"
        return null
    }
}
