package com.android.steadywork.email.original.presentation.page.mailsearch

/**
 * 提供 LazyColumn item content type 的函数对象，始终返回 null。
 */
private class ItemsIndexedContentTypeFunction(private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        // Returning null puts every row in one content type, so row compositions can be reused for
        // one another.
        return null
    }
}
