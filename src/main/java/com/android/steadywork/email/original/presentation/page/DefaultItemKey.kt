package com.android.steadywork.email.original.presentation.page

// Default content type for a list item: always null.
private object DefaultItemKey : (Any?) -> Any? {
    /**
     * As an object, one stateless instance serves every list.
     */
    override fun invoke(item: Any?): Any? = null
}
