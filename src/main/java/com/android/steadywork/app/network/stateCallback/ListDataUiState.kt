/*
 * Immutable list-load result for the UI: success or error text, refresh, emptiness, paging and the
 * loaded items.
 */
package com.android.steadywork.app.network.stateCallback

data class ListDataUiState<T>(
    val isSuccess: Boolean,
    val errMessage: String = "",
    val isRefresh: Boolean = false,
    val isEmpty: Boolean = false,
    val hasMore: Boolean = false,
    val isFirstEmpty: Boolean = false,
    val listData: ArrayList<T> = arrayListOf()
)
