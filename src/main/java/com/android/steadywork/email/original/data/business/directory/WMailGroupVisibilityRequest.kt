/*
 * Wraps address groups as a list of string lists, with no default.
 */
package com.android.steadywork.email.original.data.business.directory

data class WMailGroupVisibilityRequest(
    val addressGroups: List<List<String>>
)
