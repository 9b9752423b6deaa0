/*
 * Request carrying one integer resolution, which defaults to 720.
 */
package com.dalralia.data.model

data class ResolutionReq(
    var resolution: Int = 720
)
