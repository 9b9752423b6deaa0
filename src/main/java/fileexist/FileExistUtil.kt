package fileexist

import java.io.File

/**
 * The picture viewer's check for a local copy it can show: the file is there and not empty (a
 * download cut short leaves an empty file behind).
 */
object FileExistUtil {
    @JvmStatic
    fun exists(file: File?): Boolean = file != null && file.isFile && file.length() > 0
}
