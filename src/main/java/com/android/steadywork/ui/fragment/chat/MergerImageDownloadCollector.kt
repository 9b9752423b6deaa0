/*
 * Flow collector that applies a finished image or video download to the chat view of the
 * merged-forward fragment, then resets the shared download event to null.
 */
package com.android.steadywork.ui.fragment.chat

import com.android.steadywork.app.eventViewModel
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import kotlinx.coroutines.flow.FlowCollector

/**
 * 合并转发图片下载
 * @property fragment MergeGroupChatFragment
 */
class MergerImageDownloadCollector<T>(private val fragment: MergeGroupChatFragment) : FlowCollector<TUIMessageBean?> {
    override suspend fun emit(value: TUIMessageBean?) {
        // A detached fragment drops the value and leaves the event as it is.
        if (fragment.isDetached) {
            return
        }
        // Null values and messages of other groups are ignored and do not reset the event.
        if (value != null && value.groupId==fragment.groupId) {
            fragment.chatFragment.chatView?.changeImageOrVideoDownloadStatus(value)
            eventViewModel.sendMergerImageDownloadSuccessEvent(null)
        }
    }
}
