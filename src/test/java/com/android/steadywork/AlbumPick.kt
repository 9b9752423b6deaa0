package com.android.steadywork

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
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
    // The code on white with a wide quiet zone around it, as a photo of a printed code has.
    val bitmap = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888)
    if (content != null) Canvas(bitmap).apply { drawColor(Color.WHITE); drawBitmap(CodeUtils.createQRCode(content, 400)!!, 40f, 40f, null) }
    return File(RuntimeEnvironment.getApplication().cacheDir, "album-${System.nanoTime()}.png").apply {
        outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
