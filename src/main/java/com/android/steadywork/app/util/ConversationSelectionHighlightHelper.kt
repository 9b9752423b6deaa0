/*
 * Keeps track of which conversation is highlighted as selected, with the shared selected ID held
 * in App.nowGroupId. Highlighting applies only on wide screens or when the activity is embedded.
 * updateSelection swaps in a new ID and returns the old one so that rollbackSelection can restore
 * it. Both clear methods set the shared ID to an empty string, and when highlighting applies they
 * publish the cleared ID through an event LiveData.
 */
package com.android.steadywork.app.util

import android.content.Context
import android.os.Looper
import com.android.steadywork.app.App
import com.android.steadywork.app.eventViewModel

object ConversationSelectionHighlightHelper {
    const val ARG_CONVERSATION_SELECT_ID = "ARG_CONVERSATION_SELECT_ID"

    @JvmStatic
    fun isSelectionHighlightEnabled(context: Context?): Boolean {
        if (context == null) return false
        // Highlighting is on when the smallest screen width is at least 600dp, or when the
        // activity runs embedded in any width.
        return context.resources.configuration.smallestScreenWidthDp >= 600 ||
            ActivityEmbeddingStateUtil.isActivityEmbedded(context)
    }

    fun updateSelection(context: Context, selectId: String): String? {
        // Returning null when highlighting is off makes a later rollbackSelection call a no-op.
        if (!isSelectionHighlightEnabled(context)) {
            return null
        }

        val previousSelectId = App.nowGroupId
        App.nowGroupId = selectId
        return previousSelectId
    }

    fun rollbackSelection(previousSelectId: String?) {
        if (previousSelectId == null) return
        App.nowGroupId = previousSelectId
    }

    fun clearIfMatch(context: Context?, selectId: String?) {
        if (selectId.isNullOrEmpty()) return
        if (App.nowGroupId != selectId) return
        // An empty string means nothing is selected. The ID is cleared even when highlighting is
        // off, but observers are only told when it is on.
        App.nowGroupId = ""

        if (isSelectionHighlightEnabled(context)) {
            notifySelectionCleared(selectId)
        }
    }

    /**
     * 回收当前选中 ID：matchedId 为 null 表示调用方不清楚要回收哪个 ID，此时直接回收。
     */
    fun clearIfMatchOrUnknown(context: Context?, matchedId: String?) {
        val currentSelectId = App.nowGroupId
        if (currentSelectId.isEmpty()) return
        // A null matchedId clears whatever ID is current. A non-null ID must equal the current
        // one, as in clearIfMatch.
        if (matchedId != null && matchedId != currentSelectId) return
        App.nowGroupId = ""

        if (isSelectionHighlightEnabled(context)) {
            notifySelectionCleared(currentSelectId)
        }
    }

    private fun notifySelectionCleared(selectId: String) {
        val liveData = eventViewModel.clearConversationSelectionHighlight
        // LiveData.value may only be set on the main thread, so calls from other threads use
        // postValue instead, which delivers the value later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            liveData.value = selectId
        } else {
            liveData.postValue(selectId)
        }
    }
}
