/*
 * Shows a centred confirmation popup with OK and cancel buttons. The layout is inflated into the
 * popup container, and then onCreate looks up and styles the buttons. Only OK runs the caller's
 * callback, and both buttons close the popup.
 */
package com.android.steadywork.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView

import app.theme.ThemeManager

import com.android.steadywork.R
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.databinding.LayoutVoiceJoinPopupBinding
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class VoiceJoinPopup(context: Context, onListener: () -> Unit) : CenterPopupView(context) {
    private lateinit var btnCancel: TextView
    private lateinit var btnOk: TextView
    private val mListener: () -> Unit = onListener

    override fun addInnerContent() {
        // The layout is inflated with attachToRoot false and then added by hand, so its root joins
        // centerPopupContainer exactly once.
        LayoutVoiceJoinPopupBinding.inflate(LayoutInflater.from(context), centerPopupContainer, false).let {
            centerPopupContainer.addView(it.root)
        }
    }

    override fun getImplLayoutId(): Int = R.layout.layout_voice_join_popup

    override fun onCreate() {
        super.onCreate()

        // These lookups depend on the inflated layout holding tv_ok and tv_cancel, and the
        // lateinit fields throw if they are read before this point.
        btnOk = findViewById(R.id.tv_ok)
        btnCancel = findViewById(R.id.tv_cancel)

        btnCancel.setOnClickListener {
            dismiss()
        }

        // Colours are read from the current theme only here, so a theme switch while the popup is
        // open does not restyle the buttons.
        ShapeViewUtil.applySolid(btnOk, ThemeManager.instance.currentTheme.primaryColor, 4f)
        ShapeViewUtil.applySolid(btnCancel, ThemeManager.instance.currentTheme.backgroundColor, 4f, ThemeManager.instance.currentTheme.primaryColor, 1f)

        btnOk.setOnClickListener {
            // The callback runs before dismiss, so it executes while the popup is still shown.
            mListener.invoke()
            dismiss()
        }

    }
}
