// Stand-in for the image editor com.imaging.ImageEditor (not served by a registry; a whole
// drawing and cropping editor is not rebuilt here). It keeps the style of features that the
// callers set and, instead of opening the editor, writes the image unchanged as a JPEG to the
// destination that the editor would have saved to.
package com.imaging

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import androidx.fragment.app.Fragment
import java.io.File

object ImageEditor {
    /** One bit for each feature of the editor, by feature index. */
    @JvmField
    val ENABLE_ARRAY = intArrayOf(1, 2, 4, 8, 16, 32, 64, 128, 256)

    private var style = ENABLE_ARRAY.sum()

    interface OnEditListener

    /** The features that the editor offers, as a sum of ENABLE_ARRAY bits. */
    @JvmStatic
    fun setStyle(style: Int) {
        this.style = style
    }

    @JvmStatic
    fun startFromFragment(
        fragment: Fragment, bitmap: Bitmap, destination: Uri, requestCode: Int,
        hasSave: Boolean, type: Int, listener: OnEditListener
    ) = save(bitmap, destination)

    @JvmStatic
    fun startFromActivity(
        activity: Activity, bitmap: Bitmap, destination: Uri, requestCode: Int,
        hasSave: Boolean, type: Int, listener: OnEditListener
    ) = save(bitmap, destination)

    private fun save(bitmap: Bitmap, destination: Uri) {
        val file = File(requireNotNull(destination.path))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }
}
