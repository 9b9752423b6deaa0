/*
 * Holds the inputs for one punch card state as plain text, color resource IDs, icon names and
 * display flags, with every field defaulted so callers set only what a state needs.
 */
package com.android.steadywork.ui.model

import androidx.annotation.ColorRes

/**
 * The color fields are resource IDs, not resolved colors, and describeStyle is a plain Int whose
 * meaning depends on the code that builds this model.
 */
data class PunchUiModel(
    val title: String = "",
    val title2: String = "",
    val describe: String = "",
    val describe2: String = "",
    val notNeedPunch: String = "",
    val punchStartTimeRule: String = "",
    val punchOffTimeRule: String = "",
    val punchTime: String? = null,
    val punchLocation: String? = null,
    @param:ColorRes val titleColorResId: Int = 0,
    @param:ColorRes val descColorResId: Int = 0,
    val punchImageName: String = "",
    val punchOnAlertIcon: String = "",
    val punchOffAlertIcon: String = "",
    val showRestPicture: Boolean = false,
    val showWorkRule: Boolean = false,
    val showPunchedTick: Boolean = false,
    val showDescribe2: Boolean = false,
    val showWifiIcon: Boolean = false,
    val showClockButton: Boolean = false,
    val clockButtonRingStyle: PunchClockButtonRingStyle = PunchClockButtonRingStyle.NOT_YET_TIME,
    val showTimeInfo: Boolean = false,
    val showUpdate: Boolean = false,
    val describeStyle: Int = 0
)
