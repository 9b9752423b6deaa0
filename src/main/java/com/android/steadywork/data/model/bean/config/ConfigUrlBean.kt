package com.android.steadywork.data.model.bean.config

/** A server line the user can switch to: its name, config address, country code and type. */
data class ConfigUrlBean(
    val name: String,
    val url: String,
    val countryCode: String,
    val type: Int
)
