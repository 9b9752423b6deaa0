/*
 * Shows the schedule-type sheet in a plain activity, recreates the activity and checks that the
 * sheet is still registered under its tag.
 */
package com.android.steadywork.ui.dialog

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScheduleTypeSelectDialogTest {
    /** A rotation while the sheet shows: the fragment manager makes it again with no arguments. */
    @Test
    fun theSheetIsMadeAgainAfterARotation() {
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        // An empty list and a callback that does nothing are enough; the test only checks that the
        // sheet survives.
        ScheduleTypeSelectDialog(mutableListOf()) { _, _, _ -> }.show(screen.get().supportFragmentManager, "type")
        // The show commit runs only when the looper idles; before that there is nothing for the
        // recreate to restore.
        shadowOf(Looper.getMainLooper()).idle()
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.get().supportFragmentManager.findFragmentByTag("type") is ScheduleTypeSelectDialog)
    }
}
