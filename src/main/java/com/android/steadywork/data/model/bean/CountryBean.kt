package com.android.steadywork.data.model.bean

import android.content.Context
import java.io.Serializable

/**
 * A country of country.json: its ISO code, phone area code and its name in English, simplified
 * and traditional Chinese.
 */
data class CountryBean(
    val countryCode: String = "",
    val areaCode: String = "",
    val enName: String = "",
    val cnName: String = "",
    val tcName: String = ""
) : Serializable {

    /** The name in the language of [context], English when that language has none. */
    fun getName(context: Context): String {
        val locale = context.resources.configuration.locales[0]
        val localized = when {
            locale.language != "zh" -> ""
            locale.script == "Hant" || locale.country in setOf("TW", "HK", "MO") -> tcName
            else -> cnName
        }
        return localized.ifEmpty { enName }
    }
}
