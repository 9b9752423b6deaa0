/*
 * Adapts a two-argument key function to index-only form by looking up that index's item first.
 */
package com.android.steadywork.email.original.presentation.page.mailsearch

/**
 * 提供 LazyColumn item key：以下标和对应条目调用用户给出的 key 函数。
 */
private class ItemsIndexedKeyFunction(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
