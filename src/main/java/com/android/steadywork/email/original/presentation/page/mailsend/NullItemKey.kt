/*
 * Key function that returns null for every item, whatever it is.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

object NullItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
