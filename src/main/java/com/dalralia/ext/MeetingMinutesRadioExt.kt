package com.dalralia.ext

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.widget.ImageView
import com.android.steadywork.R
import app.theme.ThemeManager

/**
 * 会议纪要单选按钮态渲染。选中随主题色（[ThemeManager.getCurrentTheme] 的
 * `themeColor`）着色；未选不 tint。
 */
fun ImageView.setMinutesRadio(checked: Boolean) {
    // Both the image and the color filter are set on every call, so a reused view carries nothing
    // over from its last bind.
    setImageResource(if (checked) R.drawable.meeting_minutes_radio_checked else R.drawable.meeting_minutes_radio_unchecked)
    colorFilter = if (checked) {
        // SRC_IN keeps the drawable's shape and fills it with the theme color. The theme is read
        // on each call, so rebinding picks up theme changes.
        PorterDuffColorFilter(ThemeManager.getInstance().getCurrentTheme().themeColor, PorterDuff.Mode.SRC_IN)
    } else {
        // Clearing the filter removes any tint left from a checked state.
        null
    }
}
