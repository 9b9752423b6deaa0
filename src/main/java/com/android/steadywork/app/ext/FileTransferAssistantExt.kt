/*
 * Opens the chat screen for the merged file-transfer assistant group, from either a fragment or an
 * activity.
 */
package com.android.steadywork.app.ext

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.android.steadywork.R
import com.android.steadywork.app.manger.SGroupManager

/**
 * Does nothing when the fragment has no activity.
 */
fun Fragment.startMergedFileTransferAssistantChat() {
    activity?.startMergedFileTransferAssistantChat()
}

fun FragmentActivity.startMergedFileTransferAssistantChat() {
    // Returns silently if no merged assistant exists.
    val assistant = SGroupManager.getMergedFileTransferAssistant() ?: return
    // An empty group name falls back to the localized default title.
    val assistantName = assistant.groupName.ifEmpty { getString(R.string.file_transfer_assistant) }
    startChatActivity(
        groupId = assistant.groupId,
        groupType = assistant.groupType,
        tenantId = assistant.tenantId,
        chatName = assistantName
    )
}
