/*
 * A request holding a single mutable integer system style, changeable after construction.
 */
package com.android.steadywork.data.model.bean.req

data class SystemStyleReq(
    var systemStyle: Int
)
