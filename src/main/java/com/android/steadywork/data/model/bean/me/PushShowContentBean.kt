/*
 * Holds a push-notification content display type and maps it to its localized settings label.
 */
package com.android.steadywork.data.model.bean.me

import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.data.model.enums.PushContentDisplayType

data class PushShowContentBean(
    var type:Int
){
    fun getText(): String{
        // Each of the three PushContentDisplayType values picks its own string resource via
        // App.instance; any other type gives an empty string, so callers get a blank label rather
        // than an error.
        return when (type) {
            PushContentDisplayType.ShowSessionAndMessageContent.type -> {
                App.instance.getString(R.string.sw_setting_noti_content_type3)
            }
            PushContentDisplayType.ShowSessionAndMessage.type -> {
                App.instance.getString(R.string.sw_setting_noti_content_type2)
            }
            PushContentDisplayType.ShowMessage.type -> {
                App.instance.getString(R.string.sw_setting_noti_content_type1)
            }
            else -> {
                ""
            }
        }
    }

}
