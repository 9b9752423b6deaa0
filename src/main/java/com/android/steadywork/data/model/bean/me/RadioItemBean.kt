/*
 * A mutable name and type string pair, compared by value.
 */
package com.android.steadywork.data.model.bean.me

data class RadioItemBean(
    var name:String,
    var type:String
)
