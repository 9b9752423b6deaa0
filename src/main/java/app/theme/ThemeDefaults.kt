package app.theme

import androidx.core.graphics.toColorInt

/** 主题默认值：默认主题色，及会话选中背景取主题色时所用的透明度 */
object ThemeDefaults {
    val defaultThemeColor: Int = "#5665BB".toColorInt()
    const val alpha: Int = 0x1A
}
