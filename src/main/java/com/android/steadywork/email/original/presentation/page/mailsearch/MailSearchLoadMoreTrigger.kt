/*
 * Calls loadMore for each non-null pair and ignores null; reading State.value at call time uses
 * the latest lambda.
 */
package com.android.steadywork.email.original.presentation.page.mailsearch

import androidx.compose.runtime.State
import kotlin.Pair

/**
 * 收到非空的分页标记时，调用 State 中当前的 loadMore。
 */
private class MailSearchLoadMoreTrigger(private val loadMore: State<() -> Unit>) {
    suspend operator fun invoke(values: Pair<String, Long>?) {
        if (values != null) loadMore.value()
    }
}
