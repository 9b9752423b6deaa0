/*
 * Builds and shows a meeting attendee dialog in two layouts: a bottom sheet sized to the screen,
 * and a centered dialog with a capped height for pads. Both fill the same views and hand them to a
 * MeetingPeoplePagerRenderer, which is stored in the custom view's tag. Search edits, page swipes
 * and the in, waiting and out tabs then call that renderer again. updateMeetingPeopleData finds
 * the renderer through the tag and keeps the newest list in the EditText's tag, so later searches
 * filter that list rather than the one passed at creation.
 */
package com.dalralia.ui.dialog

import android.annotation.SuppressLint
import android.graphics.Point
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import androidx.window.layout.WindowMetricsCalculator

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.android.steadywork.R
import com.android.steadywork.app.ext.hideMeetingOverlayNavigationBarOnShow
import com.android.steadywork.app.ext.isLandscape
import com.android.steadywork.app.ext.meetingLandscapeDialogLeftPadding
import com.android.steadywork.app.ext.withWordBox
import com.android.steadywork.app.util.DensityUtil
import com.android.steadywork.databinding.DialogMeetingPeopleBinding
import com.android.steadywork.databinding.DialogMeetingPeoplePadBinding
import com.dalralia.data.model.Attendee
import com.dalralia.manager.ConferenceController
import com.tencent.qcloud.tuicore.util.PinyinUtil
import com.yz.fastimage.FastImageView

import me.hgj.jetpackmvvm.ext.util.getScreenHeight

import com.afollestad.materialdialogs.LayoutMode

import com.afollestad.materialdialogs.lifecycle.lifecycleOwner

import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView

@SuppressLint("StringFormatInvalid")
fun FragmentActivity.showMeetingPeopleDialog(
    meetingId: String,
    list: List<Attendee>,
    activity: FragmentActivity,
    listener: (Int) -> Unit
): MaterialDialog? {
    // Returns null instead of showing on a finishing or destroyed activity, so callers must handle
    // a missing dialog.
    if (isFinishing || isDestroyed) return null
    val dialogWidth = LayoutMode.WRAP_CONTENT
    val bottomSheet = BottomSheet(dialogWidth)
    val dialog = MaterialDialog(this, bottomSheet)
    val binding = DialogMeetingPeopleBinding.inflate(dialog.layoutInflater)
    val point = Point()
    windowManager.defaultDisplay.getSize(point)
    // In landscape the sheet takes the full current window height from window metrics. In portrait
    // it takes 99% of the display height, so a display height of 2000 px gives 1980 px.
    val bottomSheetHeight = if (this.isLandscape) {
        WindowMetricsCalculator.Companion.getOrCreate()
            .computeCurrentWindowMetrics(this)
            .bounds.height()
    } else {
        (point.y * 0.99f).toInt()
    }
    // Setting the height explicitly makes the sheet open at the computed height instead of
    // wrapping its content.
    binding.sheetLayout.apply {
        val param = layoutParams
        param.height = bottomSheetHeight
        layoutParams = param
    }

    dialog.hideMeetingOverlayNavigationBarOnShow()
    dialog.lifecycleOwner(this)

    dialog.cancelOnTouchOutside(true)
    dialog.cancelable(true)
    // custom view without scrolling and without vertical padding
    dialog.customView(null, binding.root, false, true)
    // A transparent background with a zero corner radius lets the inflated layout's own background
    // show.
    bottomSheet.setBackgroundColor(
        dialog.view,
        ContextCompat.getColor(dialog.context, R.color.transparent),
        0f
    )

    val view = dialog.getCustomView()
    val closeIcon = view.findViewById<FastImageView>(R.id.closeIcon)
    val titleText = view.findViewById<TextView>(R.id.titleText)
    val viewPager = view.findViewById<ViewPager2>(R.id.viewPager)
    val inMeeting = view.findViewById<TextView>(R.id.inMeeting)
    val waitingMeeting = view.findViewById<TextView>(R.id.waitingMeeting)
    val outMeeting = view.findViewById<TextView>(R.id.outMeeting)
    val edit = view.findViewById<EditText>(R.id.ediText)
    val iv_clear = view.findViewById<FastImageView>(R.id.iv_clear)
    val dialogLayout = view.findViewById<LinearLayout>(R.id.dialogLayout)
    // Only the left edge is padded in landscape; the other sides stay at zero.
    if (activity.isLandscape) {
        val padding = activity.meetingLandscapeDialogLeftPadding()
        dialogLayout.setPadding(padding, 0,0,0)
    }
    val renderer = MeetingPeoplePagerRenderer(
        activity,
        meetingId,
        viewPager,
        titleText,
        inMeeting,
        waitingMeeting,
        outMeeting,
        listener
    )
    // updateMeetingPeopleData finds the renderer through this tag, so the tag must be set before
    // the dialog is handed back.
    view.tag = renderer
    // An empty query renders the full list.
    renderer.render(list, "")

    var searchString = ""
    edit.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Trimming means a query made only of spaces counts as empty and shows every attendee.
            searchString = s.toString().trim()
            @Suppress("UNCHECKED_CAST")
            renderer.render(edit.tag as? List<Attendee> ?: list, searchString)
            (iv_clear.parent as View).visibility = if (searchString.isNotEmpty()) View.VISIBLE else View.GONE
        }
        override fun afterTextChanged(s: Editable?) {}
    })
    iv_clear.withWordBox()
    // Clearing the text fires onTextChanged, which renders the unfiltered list and hides the clear
    // button's container.
    iv_clear.setOnClickListener {
        edit.setText("")
    }

    // Swipes reach the renderer here, while taps on the three tabs go through the select calls
    // below.
    viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            renderer.onPageSelected()
        }
    })
    // Keeps one neighbouring page built on each side so switching tabs does not rebuild it.
    viewPager.offscreenPageLimit = 1
    inMeeting.setOnClickListener {
        renderer.selectIn()
    }
    waitingMeeting.setOnClickListener {
        renderer.selectWaiting()
    }
    outMeeting.setOnClickListener {
        renderer.selectOut()
    }
    closeIcon.withWordBox()
    closeIcon.setOnClickListener {
        dialog.dismiss()
    }
    dialog.show()
    return dialog
}

@SuppressLint("StringFormatInvalid")
fun FragmentActivity.showMeetingPeopleDialogPad(
    meetingId: String,
    list: List<Attendee>,
    activity: FragmentActivity,
    listener: (Int) -> Unit
): MaterialDialog? {
    if (isFinishing || isDestroyed) return null
    // The height is the screen height minus 80 dp above and below, capped at 700 dp. At density 2
    // the margin is 160 px and the cap is 1400 px. A 2000 px screen gives 1680 px, which is capped
    // to 1400 px, and a 1500 px screen gives 1180 px.
    val space = DensityUtil.dp2px(this, 80)
    val height = DensityUtil.dp2px(this, 700)
    var dialogHeight = getScreenHeight() - 2 * space
    if (dialogHeight > height) dialogHeight = height
    val binding = DialogMeetingPeoplePadBinding.inflate(layoutInflater)
    // -1 is MATCH_PARENT, so the layout fills the width and only the height is fixed.
    binding.dialogLayout.layoutParams = LinearLayout.LayoutParams(-1, dialogHeight)
    // Uses the default dialog behaviour rather than a bottom sheet, so the dialog appears
    // centered.
    val dialog = MaterialDialog(this)
    dialog.hideMeetingOverlayNavigationBarOnShow()
    dialog.lifecycleOwner(this)
    dialog.cancelOnTouchOutside(true)
    dialog.cancelable(true)
    // custom view without scrolling and without vertical padding
    dialog.customView(null, binding.root, false, true)

    // Transparent background with a 20 corner radius for the centered dialog.
    dialog.dialogBehavior.setBackgroundColor(
        dialog.view,
        ContextCompat.getColor(dialog.context, R.color.transparent),
        20f
    )
    val view = dialog.getCustomView()
    val closeIcon = view.findViewById<FastImageView>(R.id.closeIcon)
    val titleText = view.findViewById<TextView>(R.id.titleText)
    val viewPager = view.findViewById<ViewPager2>(R.id.viewPager)
    val inMeeting = view.findViewById<TextView>(R.id.inMeeting)
    val waitingMeeting = view.findViewById<TextView>(R.id.waitingMeeting)
    val outMeeting = view.findViewById<TextView>(R.id.outMeeting)
    val edit = view.findViewById<EditText>(R.id.ediText)
    val iv_clear = view.findViewById<FastImageView>(R.id.iv_clear)
    val dialogLayout = view.findViewById<CardView>(R.id.dialogLayout)

    // Sets the card's height again after it is attached, using the same capped dialogHeight, so
    // the layout pass does not leave it at another size.
    dialogLayout.post {
        val layoutParams = dialogLayout.layoutParams
        layoutParams.height = dialogHeight
        dialogLayout.layoutParams = layoutParams
    }
    val renderer = MeetingPeoplePagerRenderer(
        activity,
        meetingId,
        viewPager,
        titleText,
        inMeeting,
        waitingMeeting,
        outMeeting,
        listener
    )
    view.tag = renderer
    renderer.render(list, "")

    var searchString = ""
    edit.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            searchString = s.toString().trim()
            @Suppress("UNCHECKED_CAST")
            renderer.render(edit.tag as? List<Attendee> ?: list, searchString)
            // In this layout the clear icon itself is toggled, while the phone layout toggles the
            // icon's parent.
            iv_clear.visibility = if (searchString.isNotEmpty()) View.VISIBLE else View.GONE
        }
        override fun afterTextChanged(s: Editable?) {}
    })
    iv_clear.setOnClickListener {
        edit.setText("")
    }

    viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            renderer.onPageSelected()
        }
    })
    viewPager.offscreenPageLimit = 1
    inMeeting.setOnClickListener {
        renderer.selectIn()
    }
    waitingMeeting.setOnClickListener {
        renderer.selectWaiting()
    }
    outMeeting.setOnClickListener {
        renderer.selectOut()
    }
    closeIcon.setOnClickListener {
        dialog.dismiss()
    }
    dialog.show()
    return dialog
}

/**
 * Does nothing if the dialog is not showing or its custom view has no renderer in the tag.
 * Otherwise it keeps the new list in the EditText's tag, so later keystrokes filter this list, and
 * re-renders with the current trimmed query.
 */
fun MaterialDialog.updateMeetingPeopleData(list: List<Attendee>) {
    if (!isShowing) return
    val view = getCustomView() ?: return
    val renderer = view.tag as? MeetingPeoplePagerRenderer
        ?: return
    val edit = view.findViewById<EditText>(R.id.ediText)
    val searchString = edit?.text?.toString()?.trim() ?: ""
    edit?.tag = list
    renderer.render(list, searchString)
}

/**
 * Returns true when an attendee has the local user's id and is marked as host. An empty list
 * returns false.
 */
fun meIsHost(list: List<Attendee>): Boolean {
    val myUserId = ConferenceController.getInstance().userState.myUserId.get()
    if (list.isEmpty()) return false
    for (item in list) {
        if (item.userId == myUserId && (item.isHost)) {
            return true
        }
    }
    return false
}

/**
 * An empty query returns the same list instance. Otherwise a new list is built in the original
 * order, keeping names that contain the query, ignoring case, or that PinyinUtil.match accepts.
 * For example, "ann" keeps "Joanna".
 */
internal fun filterByKeyword(list: List<Attendee>, searchString: String): List<Attendee> {
    if (searchString.isEmpty()) return list
    val pattern = searchString
    val result = mutableListOf<Attendee>()
    for(item in list) {
        if (item.name.contains(pattern, true) || PinyinUtil.match(pattern, item.name)) {
            result.add(item)
        }
    }
    return result
}
