/*
 * A function object that ignores its argument and always returns null.
 */
package com.android.steadywork.email.original.presentation.page.mail

internal object MailListNullKey : (Any?) -> Nothing? {
    override fun invoke(index: Any?): Nothing? = null
}
