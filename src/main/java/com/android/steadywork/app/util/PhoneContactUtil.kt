/*
 * Builds contact data for handing off to other apps: two helpers format localized label-and-value
 * note text, and the vCard path assembles vCard 3.0 text through buildVCard. That path first turns
 * an optional avatar into a base64 JPEG with loadAvatarJpegBase64, and it folds long URL and PHOTO
 * lines. saveToPhoneContacts checks that some contact field is present, then saveAsVcf loads the
 * avatar and writes a .vcf file in the background, wraps the file in a FileProvider URI and starts
 * an ACTION_VIEW intent on the main thread. buildVcfContent, suggestedVcfFileName and
 * writeVcfToUri let a caller write the same text to a Uri of its own choosing.
 */
package com.android.steadywork.app.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import androidx.core.content.FileProvider
import com.android.steadywork.R
import com.android.steadywork.app.config.UrlConfig
import com.bumptech.glide.Glide
import com.yz.fastimage.FastImageView
import app.support.AppLog
import app.support.MainThreadRunner
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * 生成标准 vCard 并交给系统联系人录入。
 */
object PhoneContactUtil {
    private const val TAG: String = "PhoneContactUtil"

    /** `true`：生成 .vcf 并调用系统打开。 */
    private const val isVcf: Boolean = true
    /**
     * Glide is asked for a bitmap no larger than this many pixels in each dimension before it is
     * re-encoded, which keeps the base64 PHOTO line small.
     */
    private const val PHOTO_MAX_PX: Int = 256
    /**
     * Byte limit for a folded line, excluding the CRLF; continuation lines spend one of these
     * bytes on their leading space.
     */
    private const val VCARD_FOLD_OCTETS: Int = 75

    /**
     * Joins one line per non-blank field in a fixed order (name, title, mobile, company, email,
     * company phone, web, address), each formatted by business_card_note_line with its label;
     * values are trimmed, and if every field is blank the result is an empty string.
     */
    @JvmStatic
    fun buildContactNotes(
        context: Context,
        name: String?,
        jobTitle: String?,
        mobile: String?,
        companyName: String?,
        email: String?,
        companyAddress: String?,
        companyWeb: String?,
        companyPhone: String?,
    ): String {
        val lines = mutableListOf<String>()
        fun appendLine(labelRes: Int, value: String?) {
            val v = value?.trim().orEmpty()
            if (v.isNotEmpty()) {
                lines.add(context.getString(R.string.business_card_note_line, context.getString(labelRes), v))
            }
        }
        appendLine(R.string.business_card_name, name)
        appendLine(R.string.business_card_job_title, jobTitle)
        appendLine(R.string.business_card_mobile, mobile)
        appendLine(R.string.business_card_company_name, companyName)
        appendLine(R.string.email, email)
        appendLine(R.string.business_card_company_phone, companyPhone)
        appendLine(R.string.business_card_company_web, companyWeb)
        appendLine(R.string.business_card_company_address, companyAddress)
        return lines.joinToString("\n")
    }

    /**
     * Same formatting as buildContactNotes but limited to job title, company phone and company
     * address, in that order.
     */
    @JvmStatic
    fun buildContactRemark(
        context: Context,
        jobTitle: String?,
        companyPhone: String?,
        companyAddress: String?,
    ): String {
        val lines = mutableListOf<String>()
        fun appendLine(labelRes: Int, value: String?) {
            val v = value?.trim().orEmpty()
            if (v.isNotEmpty()) {
                lines.add(context.getString(R.string.business_card_note_line, context.getString(labelRes), v))
            }
        }
        appendLine(R.string.business_card_job_title, jobTitle)
        appendLine(R.string.business_card_company_phone, companyPhone)
        appendLine(R.string.business_card_company_address, companyAddress)
        return lines.joinToString("\n")
    }

    /** 将长行按 RFC 折叠（每行不超过 75 字节，不拆开 UTF-8 多字节字符）。 */
    private fun appendFoldedLine(sb: StringBuilder, logicalLine: String) {
        val maxOct = VCARD_FOLD_OCTETS
        val bytes = logicalLine.toByteArray(Charsets.UTF_8)
        // Short lines are written unchanged, e.g. a 40-byte line becomes the line plus CRLF.
        if (bytes.size <= maxOct) {
            sb.append(logicalLine)
            sb.append("\r\n")
            return
        }
        var pos = 0
        var first = true
        while (pos < bytes.size) {
            // The first chunk may use all 75 bytes, later ones 74 because of the leading space, so
            // 200 ASCII bytes split into 75, 74 and 51.
            val limit = if (first) maxOct else maxOct - 1
            var end = minOf(pos + limit, bytes.size)
            while (end > pos && (bytes[end - 1].toInt() and 0xC0) == 0x80) {
                end--
            }
            // If backing off reached the chunk start, the full limit is taken so that pos always
            // advances and the loop ends.
            if (end == pos) {
                end = minOf(pos + limit, bytes.size)
            }
            if (!first) {
                sb.append("\r\n")
                sb.append(" ")
            }
            sb.append(String(bytes, pos, end - pos, Charsets.UTF_8))
            pos = end
            first = false
        }
        sb.append("\r\n")
    }

    /**
     * Emits only the properties whose trimmed values are non-empty, with every line ending in
     * CRLF; text fields pass through escapeVCard, while URL and PHOTO go through appendFoldedLine
     * because they can exceed 75 bytes.
     */
    private fun buildVCard(
        name: String?,
        mobile: String?,
        org: String?,
        title: String?,
        workPhone: String?,
        email: String?,
        address: String?,
        photoBase64ForVcf: String?,
        website: String?,
    ): String {
        val sb = StringBuilder()
        sb.append("BEGIN:VCARD\r\n")
        sb.append("VERSION:3.0\r\n")
        val n = name?.trim().orEmpty()
        if (n.isNotEmpty()) {
            // The whole name goes into the family-name component of N, and the other components
            // stay empty.
            sb.append("N:${escapeVCard(n)};;;;\r\n")
            sb.append("FN:${escapeVCard(n)}\r\n")
        }
        mobile?.trim()?.takeIf { it.isNotEmpty() }?.let {
            sb.append("TEL;TYPE=CELL:${escapeVCard(it)}\r\n")
        }
        workPhone?.trim()?.takeIf { it.isNotEmpty() }?.let {
            sb.append("TEL;TYPE=WORK:${escapeVCard(it)}\r\n")
        }
        email?.trim()?.takeIf { it.isNotEmpty() }?.let {
            sb.append("EMAIL:${escapeVCard(it)}\r\n")
        }
        org?.trim()?.takeIf { it.isNotEmpty() }?.let {
            sb.append("ORG:${escapeVCard(it)}\r\n")
        }
        title?.trim()?.takeIf { it.isNotEmpty() }?.let {
            sb.append("TITLE:${escapeVCard(it)}\r\n")
        }
        address?.trim()?.takeIf { it.isNotEmpty() }?.let {
            // The address is placed in the third ADR component, the street position, and the other
            // components stay empty.
            sb.append("ADR;TYPE=WORK:;;${escapeVCard(it)};;;;\r\n")
        }
        website?.trim()?.takeIf { it.isNotEmpty() }?.let {
            // CR and LF are removed from the URL because it is not escaped, and a raw line break
            // would end the property early.
            val clean = it.replace("\r", "").replace("\n", "")
            val line = "URL:$clean"
            appendFoldedLine(sb, line)
        }
        // The photo is already base64 without line breaks (NO_WRAP), so folding alone keeps its
        // line within the limit.
        if (!photoBase64ForVcf.isNullOrEmpty()) {
            val photoLine = "PHOTO;ENCODING=b;TYPE=JPEG:$photoBase64ForVcf"
            appendFoldedLine(sb, photoLine)
        }
        sb.append("END:VCARD\r\n")
        return sb.toString()
    }

    /**
     * 构建 vCard 3.0 的 UTF-8 全文，格式与 [saveToPhoneContacts] 写入的内容一致。
     */
    @JvmStatic
    @JvmOverloads
    fun buildVcfContent(
        context: Context,
        name: String?,
        mobile: String?,
        org: String? = null,
        title: String? = null,
        workPhone: String? = null,
        email: String? = null,
        address: String? = null,
        photoOrAvatarPath: String? = null,
        website: String? = null,
    ): String {
        // loadAvatarJpegBase64 waits on a Glide future, so this call blocks the calling thread
        // until the avatar is loaded or fails.
        val appCtx = context.applicationContext
        val photoB64 = loadAvatarJpegBase64(appCtx, photoOrAvatarPath)
        return buildVCard(
            name,
            mobile,
            org,
            title,
            workPhone,
            email,
            address,
            photoB64,
            website,
        )
    }

    /**
     * Backslashes are escaped first so that the backslashes added for later characters are not
     * doubled; for example, A;B,C becomes A\;B\,C.
     */
    private fun escapeVCard(value: String): String {
        return value.replace("\\", "\\\\").replace(";", "\\;").replace(",", "\\,")
            .replace("\n", "\\n")
    }

    /**
     * Returns null for a blank path, for default_avatar.png or on any load error, so the vCard is
     * then built without a PHOTO line and the save still goes ahead.
     */
    private fun loadAvatarJpegBase64(context: Context, avatarPathOrUrl: String?): String? {
        val raw = avatarPathOrUrl?.trim().orEmpty()
        if (raw.isEmpty() || raw == "default_avatar.png") {
            return null
        }
        val base = UrlConfig.getAvatarUrl().ifEmpty { FastImageView.STEADY_IMAGE_AVATAR_URL }
        // The http prefix also matches https; any other value is treated as a path relative to the
        // avatar base URL.
        val url = if (raw.startsWith("http")) raw else base + raw
        return try {
            val bitmap = Glide.with(context).asBitmap().load(url).submit(PHOTO_MAX_PX, PHOTO_MAX_PX).get()
            val stream = ByteArrayOutputStream()
            // JPEG at quality 85 matches the TYPE=JPEG declared on the PHOTO line.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream)
            Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP)
        } catch (e: Exception) {
            AppLog.e2(TAG, "loadAvatarJpegBase64: ${e.message}")
            null
        }
    }

    /**
     * Returns right after queuing its work, so failures during loading, writing or launching are
     * reported only through a log entry and a toast, never to the caller.
     */
    private fun saveAsVcf(
        context: Context,
        name: String?,
        mobile: String?,
        org: String?,
        title: String?,
        workPhone: String?,
        email: String?,
        address: String?,
        avatarPath: String?,
        website: String?,
    ) {
        val appCtx = context.applicationContext
        // 非 Activity 上下文启动需加 FLAG_ACTIVITY_NEW_TASK；头像加载与文件写入在后台执行，startActivity 回到主线程
        val fromNonActivity = context !is Activity
        MainThreadRunner.runOnBackground {
            try {
                val photoB64 = loadAvatarJpegBase64(appCtx, avatarPath)
                val vcard = buildVCard(name, mobile, org, title, workPhone, email, address, photoB64, website)

                val dir = File(appCtx.filesDir, "contacts")
                dir.mkdirs()
                // The millisecond timestamp gives each save a distinct file name.
                val vcfFile = File(dir, "contact_${System.currentTimeMillis()}.vcf")
                vcfFile.writeText(vcard, Charsets.UTF_8)

                // The authority must match a FileProvider declared for this package, with a path
                // covering filesDir/contacts; otherwise this throws, and the outer catch shows the
                // failure toast.
                val uri = FileProvider.getUriForFile(
                    appCtx,
                    "${appCtx.packageName}.fileprovider",
                    vcfFile,
                )
                MainThreadRunner.runOnMain {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            setDataAndType(uri, "text/x-vcard")
                            // Without this grant the receiving app could not read the content URI.
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            if (fromNonActivity) {
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                        }
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        AppLog.e2(TAG, "saveToPhoneContacts: ${e.message}")
                        ToastUtil.showToast(R.string.toast_save_failed)
                    } catch (e: Exception) {
                        AppLog.e2(TAG, "saveToPhoneContacts: ${e.message}")
                        ToastUtil.showToast(R.string.toast_save_failed)
                    }
                }
            } catch (e: Exception) {
                AppLog.e2(TAG, "saveToPhoneContacts: ${e.message}")
                MainThreadRunner.runOnMain { ToastUtil.showToast(R.string.toast_save_failed) }
            }
        }
    }

    /**
     * @param mobile 写入 vCard 移动号；头像远程 URL 由本方法内部加载为 JPEG 再写入 PHOTO。
     * @return `true` 表示已提交给系统处理；`false` 表示已 Toast 或无法执行（如无必填字段）。
     */
    @JvmStatic
    @JvmOverloads
    fun saveToPhoneContacts(
        context: Context,
        name: String?,
        mobile: String?,
        org: String? = null,
        title: String? = null,
        workPhone: String? = null,
        email: String? = null,
        address: String? = null,
        avatarPath: String? = null,
        website: String? = null,
    ): Boolean {
        // At least one of name, mobile, work phone, email or website must be present;
        // organization, title or address alone is rejected. TextUtils.isEmpty accepts
        // whitespace-only values as present, but website is checked with isNullOrBlank.
        if (TextUtils.isEmpty(name) &&
            TextUtils.isEmpty(mobile) &&
            TextUtils.isEmpty(workPhone) &&
            TextUtils.isEmpty(email) &&
            website.isNullOrBlank()
        ) {
            ToastUtil.showToast(R.string.toast_save_failed)
            return false
        }
        try {
            if (isVcf) {
                saveAsVcf(context, name, mobile, org, title, workPhone, email, address, avatarPath, website)
                // true means only that the background save was queued, not that the contact was
                // stored.
                return true
            }
        } catch (e: ActivityNotFoundException) {
            AppLog.e2(TAG, "saveToPhoneContacts: ${e.message}")
            ToastUtil.showToast(R.string.toast_save_failed)
        } catch (e: Exception) {
            AppLog.e2(TAG, "saveToPhoneContacts: ${e.message}")
            ToastUtil.showToast(R.string.toast_save_failed)
        }
        return false
    }

    /** 建议的默认文件名（含 `.vcf` 扩展名）。 */
    @JvmStatic
    fun suggestedVcfFileName(name: String?): String {
        // Characters that file systems reject are replaced with underscores, e.g. A/B becomes
        // A_B.vcf, and a null or blank name gives contact.vcf.
        val base = name?.trim()?.takeIf { it.isNotEmpty() }?.replace(Regex("[\\\\/:*?\"<>|]"), "_") ?: "contact"
        return "$base.vcf"
    }

    /**
     * 将 vCard 文本以 UTF-8 写入指定 Uri。
     * @return 是否全部写入成功。
     */
    @JvmStatic
    fun writeVcfToUri(context: Context, uri: Uri, vcfContent: String): Boolean {
        return try {
            // If the resolver returns no stream, the method returns false; use closes the stream
            // even when the write throws.
            context.contentResolver.openOutputStream(uri)?.use { out ->
                out.write(vcfContent.toByteArray(Charsets.UTF_8))
                out.flush()
            } ?: return false
            true
        } catch (e: Exception) {
            AppLog.e2(TAG, "writeVcfToUri: ${e.message}")
            false
        }
    }
}
