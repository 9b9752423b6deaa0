/*
 * Shows a dismissible bottom list popup and reports the tapped row's index to the listener.
 * Without custom entries, index 0 is the one-by-one option and 1 the merge option. The list view
 * is found in the shown popup and then styled for the current theme.
 */
package com.tencent.qcloud.tuikit.tuichat.util

import android.content.Context
import app.support.NightModeHelper
import com.android.steadywork.app.ext.fitNavigationBar
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.widget.VerticalRecyclerView
import com.tencent.qcloud.tuikit.tuichat.R

class DialogUtil {

    companion object{
        fun forwardDialog(context: Context, ss: Array<String>? = null, listener: (position: Int)->Unit){
            val stringList = ss ?: arrayOf(
                context.resources.getString(R.string.forward_mode_onebyone),
                context.resources.getString(R.string.forward_mode_merge))
            XPopup.Builder(context)
                .isDarkTheme(NightModeHelper.isDarkModeSupported(context))
                .hasShadowBg(true)
                .hasStatusBar(false)
                .dismissOnTouchOutside(true)
                .asBottomList("", stringList, null, -1, { position, _ ->
                    listener.invoke(position)
                }, com.android.steadywork.R.layout.chat_delete_layout, com.android.steadywork.R.layout.chat_forward_item)
                .fitNavigationBar().show().findViewById<VerticalRecyclerView>(com.android.steadywork.R.id.recyclerView).apply {
                // Styling happens after show() because the recycler view is looked up in the
                // displayed popup; the divider follows the same dark-mode check as the popup
                // theme.
                setupDivider(NightModeHelper.isDarkModeSupported(context))
                setBackgroundResource(R.drawable.bg_fff_top_8)
            }
        }
    }
}
