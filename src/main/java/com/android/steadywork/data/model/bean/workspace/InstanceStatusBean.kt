package com.android.steadywork.data.model.bean.workspace

/** The state of an approval instance (InstanceStatus: running or finished one way or another). */
data class InstanceStatusBean(
    var instanceId: String = "",
    var instanceResult: Int = 0
)
