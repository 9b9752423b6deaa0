/*
 * Collects nested emoji-message maps for a MergerImageFragment. A non-null value replaces the
 * fragment's map, is handed to its image adapter, and the adapter redraws. Null emissions do
 * nothing.
 */
package com.android.steadywork.ui.fragment.chat

import com.android.steadywork.app.eventViewModel
import com.im.imsdk.entitys.MessageBean

import kotlinx.coroutines.flow.FlowCollector

internal class MergerImageFragmentCollector(
    private val fragment: MergerImageFragment
) : FlowCollector<Map<String, Map<Int, Map<String, MessageBean>>>?> {
    override suspend fun emit(value: Map<String, Map<Int, Map<String, MessageBean>>>?) {
        if (value != null) {
            // The incoming read-only map type is cast to the mutable nested form that the fragment
            // field is declared with.
            fragment.mEmojiMsgMap = value as MutableMap<String, MutableMap<Int, MutableMap<String, MessageBean>>>
            fragment.imageAdapter.setEmojiMsgMap(fragment.mEmojiMsgMap)
            fragment.imageAdapter.notifyDataSetChanged()
            // Posts null to the emoji-map event once the value is applied, and this collector
            // skips null.
            eventViewModel.sendEmojiMsgMapEvent(null)
        }
    }


}
