package com.android.steadywork.data.model.bean.cloud

/** A button of the attachment picker: its icon image and its name. */
data class CloudInputBtnBean(
    val imageName: String,
    val name: String
)
