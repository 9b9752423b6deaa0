package com.android.steadywork.ui.fragment.contact

import android.os.Looper
import android.view.View
import com.android.steadywork.AppTestSupport
import com.android.steadywork.R
import com.android.steadywork.ui.activity.ScanQRCodeActivity
import com.android.steadywork.ui.activity.TestAlbum
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Presses the view with [id] on the top screen (a view that shows no words), after a user's pause. */
fun AppTestSupport.press(id: Int) {
    waitUntil("view $id") { shown(id) != null }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    val view = shown(id)!!
    check(view.isClickable && view.performClick()) { "view $id does not take a press on ${screen()}" }
    idle()
}

/** The shown view with [id] of the screen in front: the innermost resumed fragment's, else the top activity's. */
private fun AppTestSupport.shown(id: Int): View? =
    (listOfNotNull(top?.findViewById<View>(id)) + fragments().filter { it.isResumed }.mapNotNull { it.view?.findViewById<View>(id) })
        .lastOrNull { it.isShown }

/** Presses the view that shows [text], after a user's pause (screens ignore a second tap within 300 ms). */
fun AppTestSupport.tap(text: String) {
    waitForText(text)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    click(text)
}

/** In the picture picker the app opened, picks the album's only picture. */
fun AppTestSupport.pickFromAlbum() {
    press(com.luck.picture.lib.R.id.btnCheck)
    press(com.luck.picture.lib.R.id.ps_complete_select)
}

/** From the Message tab's "+", scans a picture of a QR code holding [content] from the album. */
fun AppTestSupport.scanFromAlbum(content: String) {
    TestAlbum.putQrCode(content)
    press(R.id.ivAdd)
    waitFor(ScanQRCodeActivity::class.java)
    tap(string(R.string.qr_album))
    pickFromAlbum()
}
