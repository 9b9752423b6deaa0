/*
 * Holds one lookup result: a required status string, plus location and network fields that default
 * to empty strings when not supplied.
 */
package com.android.steadywork.data.model.bean

data class IPInfoBean(
    val status: String,
    val country: String = "",
    val countryCode: String = "",
    val region: String = "",
    val regionName: String = "",
    val city: String = "",
    val zip: String = "",
    val lat: String = "",
    val lon: String = "",
    val timezone: String = "",
    val isp: String = "",
    val org: String = "",
    val query: String = ""
) {
    /**
     * Exact, case-sensitive match, so any other status counts as failure.
     */
    fun isSuccess(): Boolean {
        return status == "success"
    }
}
