package com.android.steadywork.email.original.data.mailcore

internal object MailBodyRendererIsMailHeaderArtifactNonBlankLines2 : (String) -> Boolean {
    /**
     * Skips empty and whitespace-only lines so they never count as header lines.
     */
    override fun invoke(p1: String): Boolean = p1.isNotBlank()
}
