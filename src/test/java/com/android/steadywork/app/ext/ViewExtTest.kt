/*
 * Robolectric tests of shared view helpers. Each dialog is shown on a freshly built
 * AppCompatActivity, then fetched through ShadowDialog.getLatestDialog, cast to MaterialDialog and
 * driven by clicking views in its custom or action area. Text, watermark and tag helpers run on
 * bare views under the app theme. Callbacks record what they did in a local list or flag, which
 * each test asserts on after its click.
 */
package com.android.steadywork.app.ext

import android.content.Context
import android.graphics.Color
import android.media.AudioManager
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.customview.getCustomView
import com.android.steadywork.R
import com.android.steadywork.app.event.ForceLogoutEvent
import com.android.steadywork.app.widget.tagView.TagView
import com.android.steadywork.app.widget.watermaster.WaterMarkDrawable
import com.android.steadywork.app.widget.watermaster.WaterMarkHelper
import com.android.steadywork.data.model.enums.ForceLogoutType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The shared dialog, text and tag helpers that screens build on. */
@RunWith(RobolectricTestRunner::class)
class ViewExtTest {

    /**
     * Wraps the application in AppTheme on each read, so views built here resolve theme attributes
     * as the app's screens do.
     */
    private val context get() = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    @Test
    fun cancelOfTheGravityAlertRunsTheCancelAction() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val taps = mutableListOf<String>()
        // Both listeners are given; clicking only btn_cancel must leave exactly "cancel", so the
        // confirm action must not fire as well.
        activity.showCommonAlertDialog("Leave", "Leave the group?", gravity = 0,
            confirmListener = { taps += "confirm" }, cancelListener = { taps += "cancel" })

        (ShadowDialog.getLatestDialog() as MaterialDialog).getCustomView().findViewById<TextView>(R.id.btn_cancel).performClick()

        assertEquals(listOf("cancel"), taps)
    }

    /** The join-meeting dialog's mic is muted exactly while its word offers to unmute it, before and after a tap. */
    @Test
    fun theJoinDialogsMicIsMutedOnlyWhileItShowsClosed() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = Fragment().also { activity.supportFragmentManager.beginTransaction().add(it, null).commitNow() }
        // The dialog needs a Fragment host, and commitNow attaches the fragment before the dialog
        // is asked for.
        page.showJoinMeetingDialog { }
        val dialog = (ShadowDialog.getLatestDialog() as MaterialDialog).getCustomView()
        val audio = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Two rounds check the mic's state before any tap and after the first tap; the second
        // round's click is not checked. A label offering unmute (join_meet_mute_cancel) must go
        // with a muted mic, and any other label with an unmuted one.
        repeat(2) {
            val offersUnmute = dialog.findViewById<TextView>(R.id.meet_mute_state_text).text.toString() == activity.getString(R.string.join_meet_mute_cancel)
            assertEquals(offersUnmute, audio.isMicrophoneMute)
            dialog.findViewById<View>(R.id.meet_mic_layout).performClick()
        }
    }

    @Test
    fun anAlertsCallbackRunsOnlyWhenItsButtonIsPressed() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val taps = mutableListOf<String>()
        // Positive and neutral callbacks are both given; pressing POSITIVE must record only "ok".
        activity.showAlertDialog(positiveText = "OK", neutralText = "Later", positiveCallBack = { taps += "ok" }, neutralCallBack = { taps += "later" })

        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()

        assertEquals(listOf("ok"), taps)
    }

    /** A fast operation: its completion follows the loading dialog within 500 ms, and still shows. */
    @Test
    fun theCompletionDialogShowsRightAfterTheLoadingDialog() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // No looper idling separates the two calls, so the completion is requested while the
        // loading dialog is still up.
        activity.showDialogWithLoading("Saving")

        assertEquals(true, activity.showDialogWithOnlyComplete("Saved").isShowing)
    }

    /** A force logout while the joined-enterprise notice shows: the force-logout dialog still shows, and says why. */
    @Test
    fun aForceLogoutOverTheJoinApprovedDialogShowsItsDialog() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.showJoinEnterpriseApprovedDialog("Harbour Trading", R.string.join_enterprise_approved_relogin_content)
        // Idling lets the approved dialog finish showing before the force-logout dialog arrives.
        // The latest dialog must then be the force-logout one, with the LOGIN_BY_ANOTHER text in
        // tv_content.
        shadowOf(Looper.getMainLooper()).idle()
        activity.showForceLogoutDialog(ForceLogoutEvent(ForceLogoutType.LOGIN_BY_ANOTHER))

        val shown = (ShadowDialog.getLatestDialog() as MaterialDialog).getCustomView().findViewById<TextView>(R.id.tv_content).text
        assertEquals(activity.getString(R.string.splash_login_another_content), shown.toString())
    }

    @Test
    fun tappingAClickablePartRunsItsAction() {
        val view = TextView(context)
        var tapped = false
        // "terms" inside "Read the terms" must become exactly one ClickableSpan, since single()
        // fails on zero or several. Calling its onClick directly runs the action without any
        // layout hit-testing.
        view.setMultiPartClickableText("Read the terms", listOf(ClickablePart("terms", Color.BLUE, onClick = { tapped = true })))

        (view.text as Spanned).getSpans(0, view.text.length, ClickableSpan::class.java).single().onClick(view)

        assertEquals(true, tapped)
    }

    /** A watermark laid twice under a bare view does not stack, and taking it off leaves no background. */
    @Test
    fun aWatermarkLaidTwiceComesOffWhole() {
        val view = View(context)
        // Laying the watermark twice must leave one WaterMarkDrawable as the background, not a
        // layered one. Removing it returns to null because the bare view had no background of its
        // own.
        repeat(2) { WaterMarkHelper.addWaterMarkToBackground(view, WaterMarkDrawable()) }
        assertTrue(view.background is WaterMarkDrawable)
        WaterMarkHelper.removeWaterMark(view)
        assertNull(view.background)
    }

    @Test
    fun aTagTakesTheTextSizeItsLayoutSets() {
        // tagView_06 is set to "20dp", so the expected size is 20 times the display density in
        // pixels, within 0.01.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.tagView_06, "20dp").build()

        val tag = TagView(context, attrs)

        assertEquals(20 * context.resources.displayMetrics.density, tag.textSize, 0.01f)
    }
}
