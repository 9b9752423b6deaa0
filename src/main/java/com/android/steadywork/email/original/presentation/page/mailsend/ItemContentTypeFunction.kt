/*
 * Maps a list index to the content type computed for the item at that index.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

class ItemContentTypeFunction(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
