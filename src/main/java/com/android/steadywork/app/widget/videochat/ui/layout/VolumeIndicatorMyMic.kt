package com.android.steadywork.app.widget.videochat.ui.layout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.android.steadywork.data.model.bean.videochat.ChatBtnBean

/**
 * The speaking border on the voice call's mic button. It belongs to the local user's mic button
 * only, and starts hidden each time it is bound, so a reused row shows no earlier state.
 */
class VolumeIndicatorMyMic @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var userId: String? = null
    private var isMicButton = false

    fun onBindToRecyclerView(userId: String?, btnType: Int) {
        visibility = INVISIBLE
        this.userId = userId
        isMicButton = btnType == ChatBtnBean.BtnType.Mic.value
    }

    fun onRecycledByRecyclerView() {
        visibility = INVISIBLE
        userId = null
        isMicButton = false
    }
}
