/*
 * Carries a search result group's header: its type code and item count.
 */
package com.android.steadywork.data.model.bean

data class SearchResultHeaderBean(
    val type: Int,
    val count: Int
)
