/*
 * Turns a list index into the content type of the item at that position; out-of-range indexes
 * throw.
 */
package com.android.steadywork.email.original.presentation.page

private class ItemContentTypeLookup(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
