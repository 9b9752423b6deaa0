/*
 * Turns mailcore IMAP messages and parsed MIME bodies into EmailBean records and stores them
 * through the shared EmailDbController. parseMessageBasic fills header-level fields (addresses,
 * subject, date, read flag, attachment flag) from an IMAPMessage. parseParseMessageContent fills
 * the full body: the HTML text, the summary, inline and regular attachments, and the cid-to-Base64
 * map. It also writes HTML and attachment bytes to files through EmailParseHelper. The summary
 * helpers try GBK-labelled parts first, then the main MIME part, then the plain-text rendering.
 * getRawHtmlContent supplies the charset used to re-decode the HTML and summary.
 */
package com.android.steadywork.app.service

import android.text.TextUtils
import android.util.Base64
import android.util.Log
import com.android.steadywork.app.App
import com.android.steadywork.app.db.EmailDbController
import com.android.steadywork.data.model.bean.email.EmailBean
import com.android.steadywork.data.model.bean.email.EmailUserBean
import com.libmailcore.Attachment
import com.libmailcore.IMAPMessage
import com.libmailcore.MessageParser
import com.libmailcore.Multipart
import java.io.IOException
import java.nio.charset.Charset
import java.util.Locale

/**
 * Holds IMAP and SMTP endpoints for concrete services; the base itself never reads them, and only
 * the credentials and the database controller are used here.
 */
abstract class EmailServiceBase(
    val imapHost: String,
    val imapPort: Int,
    val imapConnectType: Int,
    val smtpHost: String,
    val smtpPort: Int,
    val smtpConnectType: Int
) : EmailService {
    /**
     * Obtained once, when the instance is constructed, and shared by the local read and save
     * calls.
     */
    val dbController: EmailDbController = EmailDbController.get()

    /**
     * Set only through setUsername; until then it is null, and parseMessageBasic copies that null
     * into accountEmail.
     */
    private var username: String? = null
    val TAG: String = "EmailServiceBase"

    private var password: String? = null

    override fun getUsername(): String? {
        return username
    }

    fun setUsername(username: String?) {
        this.username = username
    }

    /**
     * Adds nothing and returns whatever the EmailService default gives.
     */
    override fun getLoginErrorMessage(): String? {
        return super.getLoginErrorMessage()
    }

    /**
     * Keeps the local part of an address for use as a display name, e.g. "name@host" gives "name";
     * a string without "@" comes back whole, and null gives "".
     */
    fun getBeforeAt(name: String?): String {
        return name?.substringBefore("@") ?: ""
    }


    /**
     * 从纯文本正文生成摘要
     */
    fun getBestSummary(parser: MessageParser): String {
        // The rendering is reduced by generateSummary, so the result holds at most 100 characters
        // plus "..." when cut.
        val plainText = parser.plainTextBodyRendering(true)
        return if (plainText.isNullOrEmpty()) {
            ""
        } else {
            // The empty check above ensures plainText is non-null here.
            generateSummary(plainText!!)
        }
    }


    /**
     * 获取本地缓存邮件
     */
    override fun getLocalEmails(): List<EmailBean>? {
        // Reads only the local database and does no network work.
        return dbController.getAllEmails()
    }

    override fun saveEmailToLocal(emailBean: EmailBean): Long {
        return dbController.saveEmail(emailBean)
    }

    /**
     * Does nothing in this base class.
     */
    override fun close() {}

    /**
     * Always returns true in this base class, whatever the network state.
     */
    override fun isConnected(): Boolean {
        return true
    }

    /**
     * 基本邮件信息解析
     */
    fun parseMessageBasic(
        message: IMAPMessage,
        uid: Long,
        folder: String,
        accountId: Long
    ): EmailBean {
        // Headers may be null, so every header read below goes through ?. and leaves its field
        // unset when absent.
        val headers = message.header()
        // 创建 EmailBean 对象
        val email = EmailBean()
        // The IMAP UID is stored as the message id, so ids are unique only within the folder they
        // came from.
        email.messageId = uid
        email.accountId = accountId


        // Calls header() directly, without the null guard used for headers.
        message.header().allExtraHeadersNames().forEach {
            Log.d("TAG", "allExtraHeadersNames:   " + it);
        }

        Log.d("TAG", "partialExtractedSubject:   " + headers?.partialExtractedSubject());
        Log.d("TAG", "extractedSubject:   " + headers?.extractedSubject());
        Log.d("TAG", "subject:   " + headers?.subject());
        // 设置主题
        email.setSubject(headers?.subject())

        // 设置发件人信息
        headers?.from()?.let { fromAddress ->
            email.fromAddress = mutableListOf(
                EmailUserBean(
                    fromAddress.displayName() ?: getBeforeAt(fromAddress.mailbox()),
                    fromAddress.mailbox()
                )
            )

        }

        // Each recipient without a display name is shown by its local part, as for the sender.
        headers?.to()?.let { toAddresses ->
            email.toAddresses = toAddresses.map { address ->
                EmailUserBean(
                    address.displayName() ?: getBeforeAt(address.mailbox()),
                    address.mailbox()
                )
            }.toMutableList()
        }

        // Only the cc block is guarded, so a failure here leaves ccAddresses unset and parsing
        // goes on.
        try {
            // Unlike from and to, a cc entry without a display name falls back to the full
            // mailbox, not its local part.
            headers?.cc()?.let { ccAddresses ->
                email.ccAddresses = ccAddresses.map { address ->
                    EmailUserBean(
                        address.displayName() ?: address.mailbox(),
                        address.mailbox()
                    )
                }.toMutableList()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Sets sentDate and timestamp only; receivedDate stays unset here, unlike in
        // parseParseMessageContent.
        headers?.receivedDate()?.let {
            email.setSentDate(it)
            email.timestamp = email.sentDate.time
        }
        // 生成摘要
        email.summary = generateSummary(email.htmlBody ?: "")

        //设置文件夹和状态
        email.folderName = folder
        // 标志位 1 表示已读
        email.isRead = (message.flags() and 1) != 0


        // 检查是否有附件
        val attachments = message.attachments()

        // 设置附件标志
        email.hasAttachments = attachments.iterator().hasNext()


        email.accountEmail = getUsername()
        return email
    }

    fun checkConnection() {}

    /**
     * Fills an EmailBean that parseMessageBasic may already have filled, and overwrites addresses,
     * date, subject and summary with values from the full parse. It may throw IOException.
     */
    @Throws(IOException::class)
    fun parseParseMessageContent(
        parser: MessageParser,
        email: EmailBean
    ) {
        // 提取发件人信息
        parser.header().from()?.let {
            // The sender list holds exactly one entry, which replaces any earlier sender.
            email.setFromAddress(
                mutableListOf(
                    EmailUserBean(
                        it.displayName() ?: getBeforeAt(it.mailbox()), it.mailbox()
                    )

                )
            )
        }

        // 提取收件人信息
        parser.header().to()?.let { address ->
            email.toAddresses = address.map {
                // Local part of the mailbox is used when the display name is missing.
                EmailUserBean(it.displayName() ?: getBeforeAt(it.mailbox()), it.mailbox())

            }.toMutableList()
        }

        // 提取抄送人信息
        parser.header().cc()?.let { address ->
            email.ccAddresses = address.map {
                EmailUserBean(it.displayName() ?: getBeforeAt(it.mailbox()), it.mailbox())

            }.toMutableList()
        }


        // One header date feeds sentDate, receivedDate and the epoch-millisecond timestamp, so all
        // three agree.
        parser.header().receivedDate()?.let {
            email.setSentDate(it)
            email.receivedDate = it
            email.timestamp = it.time
        }



        // 设置摘要
        email.summary = getBestSummary(parser)

        // The subject is set after the summary; the summary reads only the body.
        email.setSubject(parser.header().subject())

        // The HTML path below runs only when an HTML rendering exists; plain-text-only mail keeps
        // htmlBody and htmlPath as they were.
        if (!parser.htmlBodyRendering().isNullOrEmpty()) {
            // The filtered HTML is what gets stored in htmlBody and written to disk.
            var filterHTMLForMessage = EmailParseHelper.filterHTMLForMessage(parser.htmlBodyRendering())
            // Any charset error leaves the filtered HTML and summary undecoded rather than failing
            // the parse.
            try {
                var rawHtmlContent = getRawHtmlContent(parser)
                if (rawHtmlContent != null) {
                    // Conversion is skipped when no charset is found (null) or when it is UTF-8 in
                    // any case.
                    if (rawHtmlContent.lowercase(Locale.ROOT) != "utf-8") {
                        // Re-encodes each character as one ISO-8859-1 byte and decodes those bytes
                        // with the declared charset. Text whose characters are really GBK bytes
                        // read as Latin-1 becomes readable again.
                        filterHTMLForMessage = filterHTMLForMessage.toByteArray(
                            charset("ISO-8859-1")
                        ).toString(Charset.forName(rawHtmlContent))
                        // The summary gets the same re-decoding so it matches the HTML body.
                        if (!email.summary.isNullOrEmpty()) {
                            email.summary = email.summary.toByteArray(
                                charset("ISO-8859-1")
                            ).toString(Charset.forName(rawHtmlContent))
                        }
                    }
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
            // Milliseconds plus a random UUID make the file name unique even for two messages
            // parsed in the same millisecond.
            val htmlPath = "${System.currentTimeMillis().toString()}_${java.util.UUID.randomUUID()}.html"
            email.htmlPath = htmlPath

            email.htmlBody = filterHTMLForMessage

            // The file is written on a new thread, so this method returns before the file exists;
            // callers should read htmlBody in the meantime.
            Thread {
                EmailParseHelper.saveEmailHtmlToFile(
                    App.instance, email.accountId, htmlPath, filterHTMLForMessage
                );
            }.start()


        }

        // Both attachment lists and cidMap are replaced, so parsing a message twice does not
        // duplicate entries.
        email.attachments = mutableListOf()
        email.inlineAttachments = mutableListOf()
        // 提取附件信息
        email.cidMap = HashMap()
        Log.e("=====", "parser.htmlInlineAttachments().size:  " + parser.htmlInlineAttachments().size)
        if (parser.htmlInlineAttachments() != null && parser.htmlInlineAttachments().isNotEmpty()) {
            parser.htmlInlineAttachments().forEach { mailcoreAttachment ->
                val attachment = com.android.steadywork.data.model.bean.email.Attachment().apply {
                    filename = mailcoreAttachment.filename()
                    contentType = mailcoreAttachment.mimeType()
                }

                val contentId = mailcoreAttachment.contentID()
                // Inline parts without a content ID are dropped entirely, since the HTML has no
                // way to reference them.
                if (contentId != null && contentId.isNotEmpty()) {
                    attachment.partId = mailcoreAttachment.contentID()
                    email.inlineAttachments.add(attachment)
                    if (mailcoreAttachment is Attachment) {
                        if (TextUtils.isEmpty(attachment.filename)) {
                            val contentID = mailcoreAttachment.contentID()
                            // The subtype after the last slash becomes the extension, e.g.
                            // "image/png" gives "png". When there is no slash, lastIndexOf gives
                            // -1, so the whole type is kept.
                            val mineType = mailcoreAttachment.mimeType().substring(mailcoreAttachment.mimeType().lastIndexOf("/") + 1)
                            // A part with content ID "abc" and type "image/png" gets the filename
                            // "abc.png".
                            val fileSuffix = "$contentID.$mineType"
                            mailcoreAttachment.setFilename(fileSuffix)
                            attachment.filename = fileSuffix
                        }
                        Log.i(TAG, ": mimeType ${mailcoreAttachment.mimeType()}" +
                                "    filename ${mailcoreAttachment.filename()}" +
                                "   contentID ${mailcoreAttachment.contentID()}")


                        // NO_WRAP keeps the Base64 text on a single line. Entries are keyed by
                        // content ID, so a repeated ID overwrites the earlier entry.
                        email.cidMap.put(mailcoreAttachment.contentID(), Base64.encodeToString(mailcoreAttachment.data(), Base64.NO_WRAP))
                        EmailParseHelper.saveAttachmentToFile(App.instance, email.accountId.toLong(), mailcoreAttachment.contentID(), mailcoreAttachment.filename(), mailcoreAttachment.data())
                    }
                }
            }
        }


        Log.e("=====", "parser.attachments().size:  " + parser.attachments().size)
        // Parts with a content ID are treated as inline and go to inlineAttachments; all others
        // become regular attachments keyed by uniqueID.
        if (parser.attachments().isNotEmpty()) {
            parser.attachments().forEach { mailcoreAttachment ->
                val attachment = com.android.steadywork.data.model.bean.email.Attachment().apply {
                    filename = mailcoreAttachment.filename()
                    contentType = mailcoreAttachment.mimeType()
                }

                val contentId = mailcoreAttachment.contentID()
                if (contentId != null && contentId.isNotEmpty()) {
                    attachment.partId = mailcoreAttachment.contentID()
                    // The same content ID can already have been added by the inline loop above,
                    // giving a second entry in inlineAttachments.
                    email.inlineAttachments.add(attachment)
                    if (TextUtils.isEmpty(attachment.filename)) {
                        val contentID = attachment.partId
                        val mineType = mailcoreAttachment.mimeType().substring(mailcoreAttachment.mimeType().lastIndexOf("/") + 1)
                        val fileSuffix = "$contentID.$mineType"
                        mailcoreAttachment.setFilename(fileSuffix)
                        attachment.filename = fileSuffix
                    }
                    if (mailcoreAttachment is Attachment) {
                        email.cidMap.put(mailcoreAttachment.contentID(), Base64.encodeToString(mailcoreAttachment.data(), Base64.NO_WRAP))
                        EmailParseHelper.saveAttachmentToFile(App.instance, email.accountId.toLong(), mailcoreAttachment.contentID(), mailcoreAttachment.filename(), mailcoreAttachment.data())
                    }

                } else {
                    // Without a content ID, the part's uniqueID serves as both partId and the file
                    // key.
                    attachment.partId = mailcoreAttachment.uniqueID()
                    if (TextUtils.isEmpty(attachment.filename)) {
                        val contentID = attachment.partId
                        val mineType = mailcoreAttachment.mimeType().substring(mailcoreAttachment.mimeType().lastIndexOf("/") + 1)
                        val fileSuffix = "$contentID.$mineType"
                        mailcoreAttachment.setFilename(fileSuffix)
                        attachment.filename = fileSuffix
                    }
                    if (mailcoreAttachment is Attachment) {
                        // Only regular attachments record a byte size.
                        attachment.size = mailcoreAttachment.data().size
                        EmailParseHelper.saveAttachmentToFile(App.instance, email.accountId.toLong(), mailcoreAttachment.uniqueID(), mailcoreAttachment.filename(), mailcoreAttachment.data())
                    }
                    email.attachments.add(attachment)
                }
            }
        }

        // Inline parts do not count, so a message with only embedded images reports no
        // attachments.
        email.hasAttachments = email.attachments.isNotEmpty()
    }


    /**
     * Each step returns "" when it finds nothing, so the first non-empty result wins.
     */
    fun extractEmailSummary(parser: MessageParser): String {
        // 按优先级尝试所有可能的提取方式
        var result = handleGBKContent(parser)
        if (result.isNotEmpty()) return result
        result = extractSummaryFromMultipart(parser)
        if (result.isNotEmpty()) return result
        return getBestSummary(parser)
    }


    // 处理multipart内容提取
    fun extractSummaryFromMultipart(parser: MessageParser): String {
        try {
            // Only a Multipart or an Attachment main part is handled; any other type, or an
            // exception, falls through to the plain-text rendering.
            val mainPart = parser.mainPart()
            when (mainPart) {
                is Multipart -> return extractFromMailCoreMultipart(mainPart)
                is Attachment -> return extractFromMailCoreAttachment(mainPart)
            }
        } catch (e: Exception) {
            Log.e(TAG, "提取 multipart 内容时出错: ${e.message}")
        }
        return getBestSummary(parser)
    }

    /**
     * 从平面文本提取
     */
    private fun extractTextFromMailCoreAttachment(attachment: Attachment): String? {
        // Returns null for missing or empty data, and also when the charset name is unknown, since
        // Charset.forName throws and the catch returns null.
        return try {
            val data = attachment.data()
            if (data != null && data.isNotEmpty()) {
                // 获取字符集
                var charset = attachment.charset()
                if (charset == null) {
                    charset = "UTF-8" // 默认编码
                }
                Log.d(TAG, "Attachment charset: $charset")

                // GB2312 is decoded with GBK because GBK is a superset of it.
                if (charset.equals("GBK", ignoreCase = true) || charset.equals("GB2312", ignoreCase = true)) {
                    String(data, java.nio.charset.Charset.forName("GBK"))
                } else {
                    val charsetName = java.nio.charset.Charset.forName(charset)
                    String(data, charsetName)
                }
            } else null
        } catch (e: Exception) {
            Log.e(TAG, "提取文本附件时出错: ${e.message}", e)
            null
        }
    }

    /**
     * 从格式文本提取
     */
    private fun extractHtmlFromMailCoreAttachment(attachment: Attachment): String? {
        // Same decoding rules as extractTextFromMailCoreAttachment, written with early returns.
        try {
            val data = attachment.data()
            if (data != null && data.isNotEmpty()) {
                // 获取字符集
                var charset = attachment.charset()
                if (charset == null) {
                    charset = "UTF-8" // 默认编码
                }
                Log.d(TAG, "HTML Attachment charset: $charset")
                if (charset.equals("GBK", ignoreCase = true) || charset.equals("GB2312", ignoreCase = true)) {
                    return String(data, Charset.forName("GBK"))
                } else {
                    val charsetName = java.nio.charset.Charset.forName(charset)
                    return String(data, charsetName)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "提取HTML附件时出错: ${e.message}", e)
        }
        return null
    }

    /**
     * 从附件获取
     */
    private fun extractFromMailCoreAttachment(attachment: Attachment): String {
        // Lowercasing plus startsWith matches values such as "Text/Plain; charset=..." as well.
        val mimeType = attachment.mimeType()?.lowercase(Locale.ROOT)
        Log.d(TAG, "Extracting from attachment, MIME type: $mimeType")

        return when {
            // Other MIME types, or a part that fails to decode, give "".
            mimeType?.startsWith("text/plain") == true -> {
                val text = extractTextFromMailCoreAttachment(attachment)
                text?.let { generateSummary(it) } ?: ""
            }
            mimeType?.startsWith("text/html") == true -> {
                val html = extractHtmlFromMailCoreAttachment(attachment)
                html?.let {
                    val txt = stripHtmlTags(it)
                    generateSummary(txt)
                } ?: ""
            }
            else -> {
                ""
            }
        }
    }

    /**
     * 从 MailCore2 Multipart 提取内容
     */
    private fun extractFromMailCoreMultipart(multipart: Multipart): String {
        try {
            // Parts are scanned twice, so plain text wins even when the HTML part comes first.
            // Only direct Attachment children are read; nested multiparts are skipped.
            val partCount = multipart.parts()?.size ?: 0
            Log.d(TAG, "MailCore Multipart parts count: $partCount")

            // 优先查找纯文本内容
            for (i in 0 until partCount) {
                val part = multipart.parts()?.get(i)
                if (part is Attachment) {
                    val mimeType = part.mimeType()?.lowercase(Locale.ROOT)
                    Log.d(TAG, "Part $i MIME type: $mimeType")

                    if (mimeType?.startsWith("text/plain") == true) {
                        val text = extractTextFromMailCoreAttachment(part)
                        if (!text.isNullOrEmpty()) {
                            Log.d(TAG, "Found plain text content: $text")
                            return generateSummary(text)
                        }
                    }
                }
            }

            // 如果没有纯文本，查找HTML内容
            for (i in 0 until partCount) {
                val part = multipart.parts()?.get(i)
                if (part is Attachment) {
                    val mimeType = part.mimeType()?.lowercase(Locale.ROOT)
                    if (mimeType?.startsWith("text/html") == true) {
                        val html = extractHtmlFromMailCoreAttachment(part)
                        if (!html.isNullOrEmpty()) {
                            val text = stripHtmlTags(html)
                            Log.d(TAG, "Found HTML content, converted to: $text")
                            return generateSummary(text)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "从 MailCore Multipart 提取内容时出错: ${e.message}", e)
        }

        // Also reached after an exception, so the caller falls back to the next method.
        return ""
    }

    /**
     * 简单的HTML标签移除
     */
    private fun stripHtmlTags(html: String): String {
        // 简单的HTML标签移除实现
        return html
            .replace(Regex("<[^>]*>"), "") // 移除HTML标签
            .replace("&nbsp;", " ")        // 替换空格实体
            .replace("&amp;", "&")         // 替换&实体
            .replace("&lt;", "<")          // 替换<实体
            .replace("&gt;", ">")          // 替换>实体
            .replace("&quot;", "\"")       // 替换"实体
    }

    // 处理GBK编码的内容
    private fun handleGBKContent(parser: MessageParser): String {
        // Only parser.attachments() is searched, and a part must have a text MIME type and a
        // charset containing "gbk" or "gb2312".
        try {
            val attachments = parser.attachments()
            if (attachments != null && attachments.isNotEmpty()) {
                // 首先查找GBK的纯文本内容
                for (attachment in attachments){
                    val mimeType = attachment.mimeType()?.lowercase(Locale.ROOT)
                    val charset  = attachment.charset()?.lowercase(Locale.ROOT)

                    // Plain text is tried in a first full pass before any HTML part, so its order
                    // among attachments does not matter.
                    if (mimeType?.startsWith("text/plain") == true &&
                        (charset?.contains("gbk") == true || charset?.contains("gb2312") == true)) {
                        // 获取原始数据并使用GBK编码解码
                        val data = (attachment as? Attachment)?.data()
                        // Entries that are not mailcore Attachment objects give null data and are
                        // skipped.
                        if (data != null && data.isNotEmpty()) {
                            val gbkContent = String(data, Charset.forName("GBK"))
                            return generateSummary(gbkContent)
                        }
                    }
                }

                // 查找GBK的HTML内容
                for (attachment in attachments){
                    val mimeType = attachment.mimeType()?.lowercase(Locale.ROOT)
                    val charset  = attachment.charset()?.lowercase(Locale.ROOT)

                    if (mimeType?.startsWith("text/html") == true &&
                        (charset?.contains("gbk") == true || charset?.contains("gb2312") == true)) {
                        // 获取原始数据并使用GBK编码解码
                        val data = (attachment as? Attachment)?.data()
                        if (data != null && data.isNotEmpty()) {
                            val gbkHtml = String(data, Charset.forName("GBK"))
                            val plainContent = stripHtmlTags(gbkHtml)
                            return generateSummary(plainContent)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "处理 GBK 内容时出错: ${e.message}")
        }
        return ""
    }

    /**
     * 生成摘要
     */
    private fun generateSummary(text: String, maxLength: Int = 100): String {
        // Example: "  Hi\n\n  there  " is trimmed, stripped of tags and has whitespace runs
        // collapsed, giving "Hi there". Text longer than maxLength keeps its first 100 characters,
        // trimmed, plus "...".
        if (text.isEmpty()) return ""
        // 清理文本
        val cleanedText = text.trim()
        // 移除HTML标签（如果有）
        val plainText = cleanedText.replace(Regex("<[^>]*>"), "").trim()
        // 移除多余空格和换行
        val normalizedText = plainText.replace(Regex("\\s+"), " ")
        // 截取摘要
        return if (normalizedText.length > maxLength) {
            "${normalizedText.substring(0, maxLength).trim()}..."
        } else {
            normalizedText
        }
    }


    /**
     * 获取原始 HTML 内容的编码
     */
    private fun getRawHtmlContent(parser: MessageParser): String? {
        // Returns a charset name, not content, for the re-decoding in parseParseMessageContent.
        // The first HTML attachment wins and defaults to UTF-8.
        try {
            val attachments = parser.attachments()
            if (attachments != null && attachments.isNotEmpty()) {
                for (attachment in attachments){
                    val mimeType = attachment.mimeType()?.lowercase(Locale.ROOT)
                    if (mimeType?.startsWith("text/html") == true) {
                        val charset = attachment.charset()
                        return charset ?: "UTF-8"
                    }
                }
            }

            // 检查主体部分
            val mainPart = parser.mainPart()
            // In a nested multipart, the first child with a non-empty charset is returned whatever
            // its MIME type.
            if (mainPart is Multipart) {
                for (i in 0 until (mainPart.parts()?.size ?: 0)) {
                    val part = mainPart.parts()?.get(i)
                    if (part is Multipart) {
                        for (y in 0 until (part.parts()?.size ?: 0)) {
                            val data = part.parts()?.get(y)
                            if (!data?.charset().isNullOrEmpty()) {
                                return data?.charset()
                            }
                            Log.d(TAG, "getRawHtmlContent:   " + (data?.charset() ?: "找不到"))
                        }

                    }
                    Log.d("getRawHtmlContent", "$i     $part")
                    // A direct HTML child counts only if it has data; otherwise the scan moves on.
                    if (part is Attachment) {
                        val mimeType = part.mimeType()?.lowercase(Locale.ROOT)
                        if (mimeType?.startsWith("text/html") == true) {
                            // 检查是否包含原始数据
                            val data = part.data()
                            if (data != null && data.isNotEmpty()) {
                                return part.charset() ?: "UTF-8"
                            }
                        }
                    }

                }
            } else if (mainPart is Attachment) {
                // A single-part body returns its charset whatever its MIME type.
                return mainPart.charset() ?: "UTF-8"
            }
        } catch (e: Exception) {
            Log.e(TAG, "获取原始 HTML 内容时出错: ${e.message}")
        }
        // Null, also returned after an exception, makes the caller skip the re-decoding.
        return null
    }
}
