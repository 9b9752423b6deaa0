package com.android.steadywork.data.model.bean

/**
 * A country that the server offers for sign-in, by its ISO code.
 */
data class CountryRespBean(
    val countryCode: String = ""
)
