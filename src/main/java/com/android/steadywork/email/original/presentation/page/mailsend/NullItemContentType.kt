/*
 * Content-type function that returns null for every item it gets.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

object NullItemContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
