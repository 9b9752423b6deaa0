/*
 * A private one-line wrapper that delegates directly to sanitizeComposeHtml.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

private fun sanitizedComposeHtml(source: String): String = sanitizeComposeHtml(source)
