/*
 * Exposes a renderer's inline resource name normalization as a plain String-to-String function.
 */
package com.android.steadywork.email.original.data.mailcore

internal class InlineResourceNameNormalizer(
    private val receiver: MailBodyRenderer
) : (String) -> String {
    override fun invoke(name: String): String = receiver.normalizeInlineResourceName(name)
}
