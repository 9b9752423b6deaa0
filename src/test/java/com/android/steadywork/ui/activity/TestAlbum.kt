/*
 * Serves QR-code pictures to a picture picker in a Robolectric test. putQrCode draws the code as a
 * PNG in the cache directory, makes it the only entry of the shared list, registers MediaProvider
 * under the media store's authority and grants the media read permissions. The provider reads that
 * list on each query and file open, so putQrCode must run before the picker asks.
 */
package com.android.steadywork.ui.activity

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * The phone's photo album in a test: the media store's rows for the pictures a test puts in, as
 * the picture picker reads them, their files, and the read permission a user grants.
 */
object TestAlbum {
    /**
     * Shared by putQrCode and the provider. A picture's index plus one is its row's _id, and
     * openFile maps that id back to the file.
     */
    private val pictures = mutableListOf<File>()

    /** Puts a picture of a QR code holding [content] in the album, as the only picture. */
    fun putQrCode(content: String) {
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 360, 360)
        val image = BufferedImage(matrix.width, matrix.height, BufferedImage.TYPE_INT_RGB)
        // Set bits of the matrix become black pixels and clear bits white, so the image is the
        // matrix's size (360 by 360 here).
        for (x in 0 until matrix.width) for (y in 0 until matrix.height) image.setRGB(x, y, if (matrix[x, y]) 0x000000 else 0xFFFFFF)
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "qr-${System.nanoTime()}.png")
        ImageIO.write(image, "png", file)
        // Clearing first leaves exactly one picture, so a picture put in by an earlier call is
        // never listed.
        pictures.clear()
        pictures += file
        Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE,
        )
    }

    /** Answers any media query with one row per picture, in the columns asked for. */
    class MediaProvider : ContentProvider() {
        override fun onCreate() = true

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            val columns = projection ?: arrayOf("_id", "_data", "mime_type", "width", "height", "_size", "_display_name", "bucket_id", "bucket_display_name")
            // Keeps the result name of an expression column. For example, "COUNT(_id) AS count"
            // becomes "count", and a plain "_id" stays "_id".
            val names = columns.map { it.substringAfterLast(" AS ").substringAfterLast(' ').trim('(', ')') }
            return MatrixCursor(names.toTypedArray()).apply {
                // Each value is chosen from the whole column text, lowercased, so a count
                // expression still reaches its branch in value.
                pictures.forEachIndexed { i, f -> addRow(columns.map { value(it.lowercase(), i, f) }.toTypedArray()) }
            }
        }

        private fun value(column: String, i: Int, f: File): Any? = when {
            // The count branch comes first so that an expression like "COUNT(_id) AS count" gives
            // the number of pictures.
            column.contains("count") -> pictures.size
            column.endsWith("bucket_id") -> 1L
            column.endsWith("bucket_display_name") -> "Camera"
            column == "_id" -> i + 1L
            column == "_data" -> f.absolutePath
            column == "mime_type" -> "image/png"
            column == "width" || column == "height" -> 360
            column == "_size" -> f.length()
            column == "_display_name" -> f.name
            // Seconds, as the media store's date columns hold.
            column.startsWith("date_") -> f.lastModified() / 1000
            column == "duration" || column == "orientation" -> 0
            else -> null
        }

        /**
         * A uri ending in row id 1 opens pictures[0]. A missing or non-numeric segment also means
         * id 1, and a larger id is clamped to the last picture.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(pictures[((uri.lastPathSegment?.toIntOrNull() ?: 1) - 1).coerceIn(0, pictures.size - 1)], ParcelFileDescriptor.MODE_READ_ONLY)

        override fun getType(uri: Uri) = "image/png"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }
}
