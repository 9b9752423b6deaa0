package com.android.steadywork

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.king.zxing.util.CodeUtils
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * The user opens the album ([open]) and picks [file] there (the photo library's picker). Robolectric
 * has no media store to fill the picker's grid, so the pick reaches the app's result listener as
 * the picker's Done hands it on, and the picker closes.
 */
fun AppTestSupport.pickFromAlbum(file: File, open: () -> Unit) {
    // The picker refuses to open within 600 ms of its last opening on the device clock, which
    // Robolectric starts again at each test while the picker's own static state stays.
    DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)
    pause()
    open()
    waitUntil("the album") { top is PictureSelectorSupporterActivity }
    val picker = top!!
    val listener = SelectorProviders.getInstance().selectorConfig.onResultCallListener
    picker.finish()
    listener.onResult(arrayListOf(LocalMedia.generateLocalMedia(picker, file.path)))
    idle()
}

/** A picture file of a QR code holding [content] (needs native graphics), or of no code at all. */
fun picture(content: String?): File {
    val bitmap = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888)
    if (content != null) {
        // Black modules on white, with the standard quiet zone around the code. For about 1 content in 300 (a
        // host's random id) zxing's reader takes a pattern in the data for a corner mark and reads no code, at
        // any size: of the eight masks a QR code may use, the first whose picture the app's reader reads is drawn.
        for (mask in 0..7) {
            val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 480, 480, mapOf(EncodeHintType.QR_MASK_PATTERN to mask))
            for (x in 0 until 480) for (y in 0 until 480) bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
            if (CodeUtils.parseQRCode(bitmap) == content) break
        }
    }
    return File(RuntimeEnvironment.getApplication().cacheDir, "album-${System.nanoTime()}.png").apply {
        outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
