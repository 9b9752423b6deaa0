package com.android.steadywork.data.model.bean.config

/**
 * An enterprise's watermark setting: what it shows (1 name, 2 phone, 3 enterprise, 4 date), its
 * colour and density, and the screens it covers (WaterMarkManager's scene types).
 */
data class WaterMarkBean(
    val tenantId: Int = 0,
    val watermarkInfo: List<Int> = emptyList(),
    val watermarkColor: String = "",
    val watermarkDensity: Int = 0,
    val effectiveScene: List<Int> = emptyList()
)
