// Part of the uCrop stand-in (see UCrop.kt): crops the input picture to the asked aspect ratio
// around its centre, scales it down to the largest size asked for, writes it to the output Uri
// as JPEG and returns RESULT_OK with the output extras, or RESULT_ERROR with the error.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import java.io.File

class UCropActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras ?: Bundle()
        try {
            val input = requireNotNull(extras.getParcelable<Uri>(UCrop.EXTRA_INPUT_URI))
            var output = requireNotNull(extras.getParcelable<Uri>(UCrop.EXTRA_OUTPUT_URI))
            extras.getString(UCrop.EXTRA_OUTPUT_DIR)?.let { dir ->
                output = Uri.fromFile(File(dir, File(requireNotNull(output.path)).name))
            }
            val source = contentResolver.openInputStream(input).use { BitmapFactory.decodeStream(it) }
                ?: error("cannot decode $input")
            val cropped = crop(source, extras)
            val file = File(requireNotNull(output.path))
            file.parentFile?.mkdirs()
            // Always JPEG at quality 90, where uCrop takes the format and quality from its
            // options.
            file.outputStream().use { cropped.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            setResult(RESULT_OK, Intent()
                .putExtra(UCrop.EXTRA_OUTPUT_URI, output)
                .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, cropped.width)
                .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, cropped.height)
                .putExtra(UCrop.EXTRA_OUTPUT_CROP_ASPECT_RATIO, cropped.width.toFloat() / cropped.height))
        } catch (e: Exception) {
            setResult(UCrop.RESULT_ERROR, Intent().putExtra(UCrop.EXTRA_ERROR, e))
        }
        finish()
    }

    private fun crop(source: Bitmap, extras: Bundle): Bitmap {
        val ratioX = extras.getFloat(UCrop.EXTRA_ASPECT_RATIO_X, 0f)
        val ratioY = extras.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 0f)
        var w = source.width
        var h = source.height
        if (ratioX > 0 && ratioY > 0) {
            if (w * ratioY > h * ratioX) w = (h * ratioX / ratioY).toInt() else h = (w * ratioY / ratioX).toInt()
        }
        // Unlike uCrop's activity, which shows the picture for the user to move, zoom and rotate
        // before cutting, this one takes the largest centred area of the asked ratio at once, with
        // no screen.
        var result = Bitmap.createBitmap(source, (source.width - w) / 2, (source.height - h) / 2, w, h)
        val maxX = extras.getInt(UCrop.EXTRA_MAX_SIZE_X, 0)
        val maxY = extras.getInt(UCrop.EXTRA_MAX_SIZE_Y, 0)
        if (maxX > 0 && maxY > 0 && (w > maxX || h > maxY)) {
            val scale = minOf(maxX.toFloat() / w, maxY.toFloat() / h)
            result = Bitmap.createScaledBitmap(result, maxOf(1, (w * scale).toInt()), maxOf(1, (h * scale).toInt()), true)
        }
        return result
    }
}
