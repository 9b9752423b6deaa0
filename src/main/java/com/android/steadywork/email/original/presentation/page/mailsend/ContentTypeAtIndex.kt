/*
 * Maps a list index to its item's content type via contentType(items[index]); out-of-range indexes
 * throw.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

internal class ContentTypeAtIndex(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
