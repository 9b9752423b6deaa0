package com.android.steadywork.app.widget.refresh

import android.content.Context
import com.scwang.smart.refresh.footer.ClassicsFooter
import app.theme.ThemeManager

/**
 * The "load more" footer of the app's lists, in the current theme's text colour.
 */
class MyClassicsFooter(context: Context) : ClassicsFooter(context) {
    init {
        setAccentColor(ThemeManager.instance.getCurrentTheme().textPrimaryColor)
    }
}
