/*
 * Sealed set of outcomes a mail detail screen can report: changes to a message keyed by its
 * numeric uid, and error or feedback events carrying only a text message. Being sealed, consumers
 * can handle it with an exhaustive when.
 */
package com.android.steadywork.email.original.presentation.viewmodel

sealed interface MailDetailEvent {
    data class ReadChanged(
        val messageUid: Long,
        val isRead: Boolean,
        val folderPath: String,
    ) : MailDetailEvent

    data class StarredChanged(
        val messageUid: Long,
        val isStarred: Boolean,
    ) : MailDetailEvent

    /**
     * Carries recall and permanent-deletion as two independent flags, so all four combinations can
     * be represented.
     */
    data class Deleted(
        val messageUid: Long,
        val folderPath: String,
        val isRecall: Boolean,
        val permanentlyDeleted: Boolean,
    ) : MailDetailEvent

    data class Moved(
        val messageUid: Long,
        val targetFolderPath: String,
    ) : MailDetailEvent

    data class ReadError(
        val message: String,
    ) : MailDetailEvent

    data class DeleteError(
        val message: String,
    ) : MailDetailEvent

    /**
     * Keyed by a string message id rather than the numeric uid the other message events use.
     */
    data class ReadReceiptReceived(
        val messageId: String,
    ) : MailDetailEvent

    data class AttachmentFeedback(
        val message: String,
    ) : MailDetailEvent

    data class ReadReceiptFeedback(
        val message: String,
    ) : MailDetailEvent
}
