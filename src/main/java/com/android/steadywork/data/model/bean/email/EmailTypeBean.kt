/*
 * Holds an email type's name, URL and optional integer icon.
 */
package com.android.steadywork.data.model.bean.email

data class EmailTypeBean(
    var name: String = "",
    val url: String,
    val icon: Int? = null
)
