/*
 * A fixed device id with an editable name remark and integer device type.
 */
package com.android.steadywork.data.model.bean.me

data class UpdateDeviceInfo(
    val deviceId: String,
    var deviceNameRemark: String,
    var deviceType: Int
)
