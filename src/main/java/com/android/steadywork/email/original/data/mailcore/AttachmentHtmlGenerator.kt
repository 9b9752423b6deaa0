/*
 * Builds an HTML block that lists remote large attachments as clickable, email-style table rows.
 * makeHTML fetches the localized "large" tag text once and passes it to makeRow for each item.
 * Each row chooses a file-type icon by extension through fileTypeIconKey and iconDataURI, and
 * shows a size line only when the size parses as a positive byte count. Names, URLs and sizes are
 * escaped before they go into the markup. Each row also carries data attributes that hold its
 * filename, URL and size.
 */
package com.android.steadywork.email.original.data.mailcore

import com.android.steadywork.email.original.common.BinaryFileSizeUnit
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.common.binaryFileSize
import java.util.Locale

/**
 * 生成远程大附件的 HTML 片段。
 */
object AttachmentHtmlGenerator {
    /**
     * size is a string that holds a byte count. If it is not numeric or not above zero, the
     * visible size line is left out, but the escaped raw string is still written to data-size.
     */
    data class AttachmentItem(
        val url: String,
        val size: String,
        val name: String,
    )

    /**
     * The block and every row are tagged with these attribute names, each set to "1", so the
     * generated markup can be found again by its attributes.
     */
    const val BLOCK_ID = "emailkit-remote-attachments"
    const val BLOCK_ATTRIBUTE = "data-emailkit-remote-attachments"
    const val ROW_ATTRIBUTE = "data-emailkit-attachment"
    const val FILENAME_ATTRIBUTE = "data-filename"
    const val URL_ATTRIBUTE = "data-url"
    const val SIZE_ATTRIBUTE = "data-size"

    /**
     * An empty list gives an empty string with no wrapper div. Otherwise the rows are joined with
     * newlines inside one div.
     */
    fun makeHTML(items: List<AttachmentItem>): String {
        if (items.isEmpty()) return ""

        val largeFileTag = LanguageManager.text("mail.detail.attachment.large_tag_short")
        val rows = items.joinToString("\n") { makeRow(it, largeFileTag) }

        return """
        <div id="$BLOCK_ID" $BLOCK_ATTRIBUTE="1" style="margin-top:16px;font-family:-apple-system,BlinkMacSystemFont,'Segoe UI',Roboto,Helvetica,Arial,sans-serif;">
        $rows
        </div>
        """.trimIndent()
    }

    private fun makeRow(item: AttachmentItem, largeFileTag: String): String {
        val name = escapeHTML(item.name)
        val url = escapeHTMLAttribute(item.url)
        val size = escapeHTMLAttribute(item.size)
        // The icon is chosen from the unescaped name, because only its extension matters.
        val iconSrc = iconDataURI(item.name)
        // If there is no "download" icon, the img is written with an empty src.
        val downloadIconSrc = AttachmentHtmlIcons.map["download"] ?: ""
        // 仅在大小可解析且大于 0 时显示大小行
        val sizeText = item.size.toLongOrNull()?.takeIf { it > 0L }?.let { sizeBytes ->
            """<tr><td colspan="2" style="padding-top:4px;font-size:12px;line-height:18px;font-weight:500;color:#9CA3AF;">${escapeHTML(formatAttachmentSize(sizeBytes))}</td></tr>"""
        }.orEmpty()
        return """
        <table role="presentation" cellpadding="0" cellspacing="0" border="0" width="100%" style="border-collapse:collapse;margin:0 0 12px 0;" $ROW_ATTRIBUTE="1" $FILENAME_ATTRIBUTE="${escapeHTMLAttribute(item.name)}" $URL_ATTRIBUTE="$url" $SIZE_ATTRIBUTE="$size">
          <tr>
            <td style="border:1px solid #E5E7EB;border-radius:8px;background:#FFFFFF;">
              <a href="$url" target="_blank" rel="noopener noreferrer" style="display:block;text-decoration:none;color:#1F2937;">
                <table role="presentation" cellpadding="0" cellspacing="0" border="0" width="100%" style="border-collapse:collapse;">
                  <tr>
                    <td width="24" valign="middle" style="padding:8px 0 8px 16px;width:24px;">
                      <img src="$iconSrc" width="24" height="24" alt="" style="display:block;width:24px;height:24px;border:0;" />
                    </td>
                    <td valign="middle" style="padding:8px 12px;">
                      <table role="presentation" cellpadding="0" cellspacing="0" border="0" style="border-collapse:collapse;">
                        <tr>
                          <td valign="middle" style="font-size:14px;line-height:21px;font-weight:500;color:#1F2937;word-break:break-all;">$name</td>
                          <td valign="middle" style="padding-left:8px;">
                            <table role="presentation" cellpadding="0" cellspacing="0" border="0" style="border-collapse:separate;">
                              <tr><td bgcolor="#EBF2FE" nowrap="nowrap" style="padding:2px 8px;border-radius:4px;background-color:#EBF2FE;color:#3B82F6;font-size:12px;line-height:16px;font-weight:500;text-align:center;white-space:nowrap;">${escapeHTML(largeFileTag)}</td></tr>
                            </table>
                          </td>
                        </tr>
                        $sizeText
                      </table>
                    </td>
                    <td width="16" valign="middle" style="padding:8px 16px 8px 0;width:16px;">
                      <img src="$downloadIconSrc" width="16" height="16" alt="" style="display:block;width:16px;height:16px;border:0;" />
                    </td>
                  </tr>
                </table>
              </a>
            </td>
          </tr>
        </table>
        """.trimIndent()
    }

    /**
     * Locale.US keeps a dot as the decimal separator whatever the device locale is. Bytes are
     * shown as a whole number, and larger units with two decimals. For example, a result of 1.5 in
     * KILOBYTE becomes "1.50KB".
     */
    private fun formatAttachmentSize(bytes: Long): String {
        val format = binaryFileSize(bytes)
        return when (format.unit) {
            BinaryFileSizeUnit.BYTE -> "${format.value.toLong()}B"
            BinaryFileSizeUnit.KILOBYTE -> String.format(Locale.US, "%.2fKB", format.value)
            BinaryFileSizeUnit.MEGABYTE -> String.format(Locale.US, "%.2fMB", format.value)
            BinaryFileSizeUnit.GIGABYTE -> String.format(Locale.US, "%.2fGB", format.value)
        }
    }

    /**
     * 按文件后缀返回附件图标的 key。
     */
    fun fileTypeIconKey(fileName: String): String {
        // Only the text after the last dot is used, in lower case. "archive.tar.gz" gives "gz" and
        // maps to the zip icon, and "README.MD" maps to txt. A name with no dot, or one that ends
        // in a dot, gives "" and falls through to the unknown icon.
        return when (fileName.substringAfterLast('.', "").lowercase(Locale.ROOT)) {
            "avi", "m4v", "mkv", "mov", "mp4" -> "file_type_video"
            "flac", "aac", "m4a", "mp3", "wav" -> "file_type_audio"
            "7z", "gz", "rar", "tar", "zip" -> "file_type_zip"
            "ppt", "pptx" -> "file_type_ppt"
            "xls", "xlsb", "xlsm", "xlsx" -> "file_type_excel"
            "doc", "docx" -> "file_type_word"
            "pdf" -> "file_type_pdf"
            "txt", "md", "rtf" -> "file_type_txt"
            "bmp", "gif", "heic", "jpeg", "jpg", "png", "webp" -> "file_type_pic"
            else -> "file_type_unkown"
        }
    }

    private fun iconDataURI(fileName: String): String {
        val iconKey = fileTypeIconKey(fileName)
        // The lookup tries the key without the "wmail_" prefix first, then the full key, then the
        // unknown-file icon, and last an empty string, so the img src is never null.
        val normalizedKey = iconKey.removePrefix("wmail_")
        return AttachmentHtmlIcons.map[normalizedKey]
            ?: AttachmentHtmlIcons.map[iconKey]
            ?: AttachmentHtmlIcons.map["file_type_unkown"]
            ?: ""
    }

    /**
     * "&" must be replaced first. Otherwise the "&" in entities added by later replacements would
     * be escaped again, so "<" would become "&amp;lt;".
     */
    private fun escapeHTML(value: String): String {
        // Single quotes are left as they are. This is enough for element text, and attribute
        // values go through escapeHTMLAttribute instead.
        return value
            .replace("&", "&amp;")
            .replace("<", "&lt;")
            .replace(">", "&gt;")
            .replace("\"", "&quot;")
    }

    private fun escapeHTMLAttribute(value: String): String {
        // This adds single-quote escaping on top of escapeHTML, so "it's.pdf" becomes
        // "it&#39;s.pdf". The & is still handled before the &#39; entity is added.
        return escapeHTML(value).replace("'", "&#39;")
    }
}
