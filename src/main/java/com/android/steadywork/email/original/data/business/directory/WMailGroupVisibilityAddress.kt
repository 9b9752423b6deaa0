/*
 * Pairs an address string with a type string, both empty by default.
 */
package com.android.steadywork.email.original.data.business.directory

data class WMailGroupVisibilityAddress(
    val address: String = "",
    val type: String = ""
)
