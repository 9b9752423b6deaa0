/*
 * Picks an icon asset name only from the text after the last dot, ignoring case, without looking
 * at the file's contents.
 */
package com.android.steadywork.email.original.presentation.page.common

// Maps a file name's extension to the matching file-type icon asset.
fun attachmentIcon(name: String): String {
    // For "Report.Final.PDF" this gives "pdf". A name with no dot gives the empty string, which
    // matches no set and falls through to the default icon.
    val ext = name.substringAfterLast('.', "").lowercase()
    return when {
        ext == "pdf" -> "wmail_file_type_pdf.png"
        ext in setOf("doc", "docx") -> "wmail_file_type_word.png"
        ext in setOf("ppt", "pptx") -> "wmail_file_type_ppt.png"
        ext in setOf("xls", "xlsx", "xlsm", "xlsb") -> "wmail_file_type_excel.png"
        ext in setOf("txt", "md", "rtf") -> "wmail_file_type_txt.png"
        ext in setOf("zip", "rar", "7z", "gz", "tar") -> "wmail_file_type_zip.png"
        ext in setOf("mp3", "wav", "aac", "m4a", "flac") -> "wmail_file_type_audio.png"
        ext in setOf("mp4", "mov", "m4v", "avi", "mkv") -> "wmail_file_type_video.png"
        ext in setOf("png", "jpg", "jpeg", "gif", "webp", "heic", "bmp") ->
            "wmail_file_type_pic.png"
        else -> "wmail_file_type_unkown.png"
    }
}
