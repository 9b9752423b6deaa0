package com.android.steadywork.email.original.data.mailcore

internal object MailBodyRendererIsMailHeaderArtifactNonBlankLines1 : (String) -> String {
    /**
     * Trims both ends; a line of only spaces becomes empty here.
     */
    override fun invoke(p1: String): String = p1.trim()
}
