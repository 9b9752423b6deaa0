/*
 * Cuts preview text at the first machine report field, matched case-insensitively, and trims
 * trailing whitespace. Text without such a field is returned unchanged.
 */
package com.android.steadywork.email.original.presentation.viewmodel

object MailListPreviewSanitizer {
    private val machineFieldPattern = Regex("(?is)(?:Reporting-UA:|Original-Recipient:|Final-Recipient:|Original-Message-ID:|Disposition:)")

    fun containsMachineField(content: String): Boolean =
        machineFieldPattern.containsMatchIn(content)

    fun sanitize(content: String): String {
        val cutIndex = machineFieldPattern.find(content)?.range?.first ?: return content
        return content.substring(0, cutIndex).trimEnd()
    }
}
