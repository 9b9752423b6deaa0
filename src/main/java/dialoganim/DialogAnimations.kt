package dialoganim

import android.app.Activity
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.MaterialDialog
import com.android.steadywork.R

/** Makes the dialog slide in from the bottom of [activity]'s window and out again. */
fun MaterialDialog.setAnimations(activity: Activity) {
    if (activity.isFinishing) return
    window?.setWindowAnimations(R.style.dialog_bottom_slide_anim)
}

/** The same for a dialog opened by [fragment]. */
fun MaterialDialog.setAnimations(fragment: Fragment) {
    fragment.activity?.let { setAnimations(it) }
}
