package popup

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Keeps a popup's content above the navigation bar: it is padded at the bottom by the bar's height. */
object PopupNavBarFitter {

    @JvmStatic
    fun fit(view: View?) {
        view ?: return
        val baseBottom = view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bar = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, baseBottom + bar.bottom)
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }
}
