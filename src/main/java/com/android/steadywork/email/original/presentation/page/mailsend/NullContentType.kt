/*
 * Content-type function that returns null for every item it is given.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

internal object NullContentType : (Any) -> Nothing? {
    override fun invoke(item: Any): Nothing? = null
}
