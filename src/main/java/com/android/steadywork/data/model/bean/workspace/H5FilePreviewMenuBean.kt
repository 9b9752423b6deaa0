package com.android.steadywork.data.model.bean.workspace

import com.android.steadywork.app.App

/** An item of a previewed file's menu: what it does, its icon image and its name. */
data class H5FilePreviewMenuBean(val type: H5FilePreviewMenuType) {
    val icon: String
        get() = type.icon
    val name: String
        get() = App.instance.getString(type.nameRes)
}
