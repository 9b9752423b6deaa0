package com.android.steadywork.data.model.bean.email

/** Mails as the mail H5 page reads them (sent to it as JSON). */
class MessageBean {

    /**
     * One mail: its ids (accountId, boxId: the folder's path, uid), subject, sender and
     * recipients, date (ms), read flag, body, the inline images by content id, and attachments.
     */
    data class Message(
        val accountId: Long,
        val boxId: String,
        val uid: Long,
        val subject: String,
        val from: List<EmailUserBean>,
        val to: List<EmailUserBean>,
        val cc: List<EmailUserBean>,
        val date: Long,
        val isRead: Boolean,
        val htmlBody: String,
        val cidMap: Map<String, String>,
        val attachments: List<Attachment>
    ) {
        companion object {
            @JvmStatic
            fun toMessage(email: EmailBean, boxId: String): Message = Message(
                email.accountId,
                boxId,
                email.messageId,
                email.subject.orEmpty(),
                email.fromAddress.orEmpty(),
                email.toAddresses.orEmpty(),
                email.ccAddresses.orEmpty(),
                email.timestamp,
                email.isRead,
                email.htmlBody.orEmpty(),
                email.cidMap.orEmpty(),
                email.attachments.orEmpty()
            )
        }
    }
}
