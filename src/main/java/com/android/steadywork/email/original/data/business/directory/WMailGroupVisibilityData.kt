/*
 * Bundles address and visibility-result lists, each non-null and empty by default.
 */
package com.android.steadywork.email.original.data.business.directory

data class WMailGroupVisibilityData(
    val addresses: List<WMailGroupVisibilityAddress> = emptyList(),
    val results: List<WMailGroupVisibilityResult> = emptyList()
)
