/*
 * Turns a list index into the key of the item at that position; out-of-range indexes throw.
 */
package com.android.steadywork.email.original.presentation.page

private class ItemKeyLookup(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
