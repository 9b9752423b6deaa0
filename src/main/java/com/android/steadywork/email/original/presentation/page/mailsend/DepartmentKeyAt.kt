/*
 * Gives the key of the item at a list index via the key function.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

class DepartmentKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
