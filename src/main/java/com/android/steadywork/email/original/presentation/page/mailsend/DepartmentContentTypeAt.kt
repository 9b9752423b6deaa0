/*
 * Gives the content type of the item at a list index via the content-type function.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

class DepartmentContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
