/*
 * Turns a list index into its item's key via key(items[index]); out-of-range indexes throw.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

internal class KeyAtIndex(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
