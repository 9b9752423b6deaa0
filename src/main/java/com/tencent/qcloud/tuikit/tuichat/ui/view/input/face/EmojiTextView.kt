/*
 * A text view that sends every setText through FaceManager.handlerEmojiText as a plain string,
 * with null turned into "". Any spans on the incoming text are lost by toString().
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.input.face

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager

/**
 * 自定义富文本表情
 */
class EmojiTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
): androidx.appcompat.widget.AppCompatTextView(context, attrs, defStyleAttr) {

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        FaceManager.handlerEmojiText(this, text?.toString() ?: "", false)
    }

}
