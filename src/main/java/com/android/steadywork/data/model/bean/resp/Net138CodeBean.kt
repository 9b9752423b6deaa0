/*
 * Application type plus tenant id; both default to zero.
 */
package com.android.steadywork.data.model.bean.resp

data class Net138CodeBean(
    val applicationType:Int = 0,
    val tenantId:Int = 0,
)
