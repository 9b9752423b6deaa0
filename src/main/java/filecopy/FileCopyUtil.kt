package filecopy

import java.io.File
import java.io.IOException

/**
 * Keeps a downloaded image at the path the message expects, so the next preview finds it locally.
 */
object FileCopyUtil {
    /** Copies source to targetPath, creating its folder; false when the copy fails. */
    @JvmStatic
    fun copyFile(targetPath: String, source: File): Boolean {
        return try {
            source.copyTo(File(targetPath), overwrite = true)
            true
        } catch (e: IOException) {
            false
        }
    }
}
