/*
 * Describes one resolution option: editable display text defaulting to "720", a fixed type
 * defaulting to ResolutionType.LD, and an editable selection flag.
 */
package com.dalralia.data.model

import com.dalralia.data.enum_.ResolutionType

data class ResolutionData(
    var resolutionText: String = "720",
    val resolutionType: Int = ResolutionType.LD.type,
    var isSelect: Boolean = false
)
