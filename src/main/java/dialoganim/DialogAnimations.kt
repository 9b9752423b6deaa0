package dialoganim

import android.app.Activity
import com.afollestad.materialdialogs.MaterialDialog
import com.android.steadywork.R

/** Makes the dialog slide in from the bottom of [activity]'s window and out again. */
fun MaterialDialog.setAnimations(activity: Activity) {
    if (activity.isFinishing) return
    window?.setWindowAnimations(R.style.dialog_bottom_slide_anim)
}
