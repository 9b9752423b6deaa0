/*
 * Converts MailCore IMAP folders and messages into cached records for local storage. mapFolder
 * keeps only folders the system classifier recognises. mapMessage builds one record from a
 * message's header and flags, plus body, preview and attachment data supplied by the caller.
 * mapMessages applies mapMessage to a batch, looking up each message's preview and attachments by
 * UID. List-valued fields are flattened to strings: addresses as RFC 822 text, other lists joined
 * with a separator character.
 */
package com.android.steadywork.email.data.mailcore

import com.android.steadywork.email.api.EmailAccountKey
import com.android.steadywork.email.data.local.EmailCachedFolderRecord
import com.android.steadywork.email.data.local.EmailCachedMessageRecord
import com.android.steadywork.email.domain.EmailFolderKind
import com.android.steadywork.email.domain.EmailMessageKey
import com.android.steadywork.email.domain.SystemEmailFolderClassifier
import com.android.steadywork.email.original.data.mailcore.MailDisplayTextResolver
import com.android.steadywork.email.original.data.mailcore.MailMimeHeaderDecoder
import com.google.gson.Gson
import com.libmailcore.Address
import com.libmailcore.IMAPFolder
import com.libmailcore.IMAPMessage

class MailCoreEmailCacheMapper(
    private val gson: Gson = Gson(),
) {
    fun mapFolder(
        folder: IMAPFolder,
        position: Int = 0,
    ): EmailCachedFolderRecord? {
        val serverPath = folder.path().orEmpty()
        // Keeps the text after the last delimiter: "INBOX/Work" with "/" gives "Work". If the
        // delimiter is absent, the whole path is kept. A path ending in the delimiter yields
        // blank, so the full path is used instead.
        val displayName = serverPath.substringAfterLast(folder.delimiter()).ifBlank { serverPath }
        // A null kind means the folder is not a recognised system folder, so it is skipped and the
        // caller gets null.
        val systemKind = SystemEmailFolderClassifier.classify(
            path = serverPath,
            flags = folder.flags(),
            delimiter = folder.delimiter(),
        ) ?: return null

        // A negative position is clamped to 0.
        return EmailCachedFolderRecord(
            serverPath = serverPath,
            displayName = displayName,
            systemKind = systemKind,
            position = position.coerceAtLeast(0),
            flags = folder.flags(),
        )
    }

    fun mapMessage(
        accountKey: EmailAccountKey,
        folderPath: String,
        message: IMAPMessage,
        preview: String = "",
        attachments: List<EmailAttachmentMetadata> = emptyList(),
        htmlBody: String = "",
        plainTextBody: String = "",
        isBodyFullyFetched: Boolean = false,
    ): EmailCachedMessageRecord {
        val header = message.header()
        val upstreamFlags = message.flags()
        // Read and starred state come from the message's current flags.
        val flagState = MailCoreMessageFlagState.fromCurrentFlags(upstreamFlags)

        // Body fields stay empty, and isFullDetail stays false, unless the caller supplies a
        // fetched body. hasAttachments reflects the supplied attachment list, not the message
        // itself.
        return EmailCachedMessageRecord(
            key = EmailMessageKey(
                accountKey = accountKey,
                folderPath = folderPath,
                uid = message.uid(),
            ),
            sequenceNumber = message.sequenceNumber(),
            subject = MailMimeHeaderDecoder.decodeValue(header?.subject().orEmpty()),
            senderName = header?.from()?.displayName().orEmpty(),
            senderAddress = header?.from()?.mailbox().orEmpty(),
            toRecipients = encodeAddresses(header?.to()),
            ccRecipients = encodeAddresses(header?.cc()),
            bccRecipients = encodeAddresses(header?.bcc()),
            sentAtMillis = header?.date()?.time,
            receivedAtMillis = header?.receivedDate()?.time,
            hasAttachments = attachments.isNotEmpty(),
            isRead = flagState.isRead,
            isStarred = flagState.isStarred,
            preview = MailDisplayTextResolver.plainPreview(preview),
            size = message.size(),
            htmlBody = htmlBody,
            plainTextBody = plainTextBody,
            attachments = gson.toJson(attachments),
            messageId = header?.messageID().orEmpty(),
            inReplyTo = encodeHeaderValues(header?.inReplyTo()),
            referencesHeader = encodeHeaderValues(header?.references()),
            isFullDetail = isBodyFullyFetched,
            flags = upstreamFlags,
            originalFlags = message.originalFlags(),
            customFlags = encodeHeaderValues(message.customFlags()),
        )
    }

    /**
     * No body is passed here, so every record is header-only. A UID missing from either map gets
     * an empty preview and no attachments.
     */
    fun mapMessages(
        accountKey: EmailAccountKey,
        folderPath: String,
        messages: Collection<IMAPMessage>,
        previews: Map<Long, String> = emptyMap(),
        attachmentsByUid: Map<Long, List<EmailAttachmentMetadata>> = emptyMap(),
    ): List<EmailCachedMessageRecord> {
        return messages.map { message ->
            mapMessage(
                accountKey = accountKey,
                folderPath = folderPath,
                message = message,
                preview = previews[message.uid()].orEmpty(),
                attachments = attachmentsByUid[message.uid()].orEmpty(),
            )
        }
    }

    /**
     * A null list is formatted as an empty list. Any exception thrown while formatting gives "" so
     * the record is still built.
     */
    private fun encodeAddresses(addresses: List<Address>?): String {
        return runCatching {
            Address.RFC822StringForAddresses(addresses.orEmpty())
        }.getOrNull().orEmpty()
    }

    private fun encodeHeaderValues(values: List<String>?): String {
        return values.orEmpty().joinToString(HEADER_VALUE_SEPARATOR)
    }

    private companion object {
        /**
         * The ASCII record separator, a control character.
         */
        const val HEADER_VALUE_SEPARATOR = "\u001E"
    }
}
