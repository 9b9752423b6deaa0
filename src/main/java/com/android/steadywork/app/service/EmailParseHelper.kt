package com.android.steadywork.app.service

import android.content.Context
import android.util.Base64
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * Stores and reads email attachments and HTML bodies under filesDir/sw_email/<accountId>.
 * Attachments go in attachment/<uniqueID> and HTML in html, and directories are created on demand.
 * Attachment names pass through fileInDirectory, which rejects any name that resolves outside its
 * directory; the HTML functions join the name directly. It also trims HTML text and Base64-encodes
 * files.
 */
object EmailParseHelper {

    @JvmStatic
    fun loadAttachmentFile(context: Context, accountId: Long, uniqueID: String, fileName: String): File {
        val directory = File(context.filesDir, "sw_email/$accountId/attachment/$uniqueID")
        if (!directory.exists()) {
            directory.mkdirs()
        }
        return fileInDirectory(directory, fileName)
    }

    @Throws(IOException::class)
    private fun fileInDirectory(directory: File, fileName: String): File {
        // Compares canonical paths with a trailing separator. For example, "../x.pdf" resolves to
        // the parent directory and is rejected, and the separator stops a sibling such as "abc2"
        // matching "abc".
        val file = File(directory, fileName)
        val dirPath = directory.canonicalPath + File.separator
        if (!file.canonicalPath.startsWith(dirPath)) {
            throw IOException("Invalid attachment file name: $fileName")
        }
        return file
    }

    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun loadHtmlFromFile(context: Context, accountId: Long, path: String): String? {
        val directory = File(context.filesDir, "sw_email/$accountId/html")
        if (!directory.exists()) {
            directory.mkdirs()
        }
        val file = File(directory, path)
        // Returns null if the file is missing; readText decodes as UTF-8.
        return if (file.exists()) file.readText() else null
    }

    @JvmStatic
    @Throws(IOException::class)
    fun saveAttachmentToFile(context: Context, accountId: Long, uniqueID: String, fileName: String, bytes: ByteArray): File {
        val directory = File(context.filesDir, "sw_email/$accountId/attachment/$uniqueID")
        if (!directory.exists()) {
            directory.mkdirs()
        }
        val file = fileInDirectory(directory, fileName)
        val fos = FileOutputStream(file)
        // use closes the stream even if write throws, and an existing file is overwritten.
        fos.use { it.write(bytes) }
        return file
    }

    @JvmStatic
    fun saveEmailHtmlToFile(context: Context, accountId: Long, fileName: String, html: String): String {
        val directory = File(context.filesDir, "sw_email/$accountId/html")
        if (!directory.exists()) {
            directory.mkdirs()
        }
        val file = File(directory, fileName)
        file.writeText(html)
        return file.absolutePath
    }

    @JvmStatic
    fun filterHTMLForMessage(text: String?): String {
        // The "html" test is case-sensitive. Null, empty or non-matching text becomes an empty
        // div.
        if (text.isNullOrEmpty() || !text.contains("html")) {
            return "<div></div>"
        }
        val index = text.indexOf("</html>", 0, true)
        if (index != -1) {
            // The 7 is the length of "</html>", so "<html>a</html>junk" becomes "<html>a</html>",
            // matched case-insensitively.
            return text.substring(0, index + 7)
        }
        return text
    }

    @JvmStatic
    fun fileToBase64(file: File): String? {
        return try {
            val inputStream = FileInputStream(file)
            val buffer = ByteArray(file.length().toInt())
            inputStream.read(buffer)
            inputStream.close()
            // NO_WRAP yields one line without line breaks; any exception returns null.
            Base64.encodeToString(buffer, Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
