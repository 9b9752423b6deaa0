package com.android.steadywork.ui.model

import androidx.annotation.ColorInt
import com.android.steadywork.R
import com.android.steadywork.app.App

/**
 * Every field has a default, so PunchViewProps() is an empty state with only the title shown. The
 * derived getters below are not constructor properties, so equals and copy ignore them.
 */
data class PunchViewProps(
    val titleText: String = "",
    @ColorInt val titleTextColor: Int = 0,
    val titleVisible: Boolean = true,
    val warmText: String = "",
    val warmTextVisible: Boolean = false,
    val subTitleVisible: Boolean = false,
    val wifiIconVisible: Boolean = false,
    val describeText: String = "",
    val describeVisible: Boolean = false,
    val statusImageBlockVisible: Boolean = false,
    val notNeedPunchText: String = "",
    val clockButtonVisible: Boolean = false,
    val clockTitleText: String = "",
    val clockDescribeText: String = "",
    val clockDescribeVisible: Boolean = false,
    val punchedTickVisible: Boolean = false,
    val clockMachineCenterIconVisible: Boolean = false,
    val clockButtonRingStyle: PunchClockButtonRingStyle = PunchClockButtonRingStyle.NOT_YET_TIME,
    val timeInfoVisible: Boolean = false,
    /** 上班 */
    val punchStartTimeRuleText: String = "",
    /** 下班 */
    val punchOffTimeRuleText: String = "",
    val punchStartExceptionStatusText: String = "",
    val punchOffExceptionStatusText: String = "",
    val timeExceptionRowVisible: Boolean = false,
    val punchOnAlertIconName: String = "",
    val punchOffAlertIconName: String = "",
    val extraTimeLocationVisible: Boolean = false,
    val extraPunchTimeText: String? = null,
    val extraPunchLocationText: String? = null,
    val leaveListVisible: Boolean = false,
    val updateEntryVisible: Boolean = false,
    val exceptionBannerVisible: Boolean = false
) {
    /**
     * Recomputed on each read rather than stored, so it needs App.instance ready and uses the
     * current locale's punch_on label. Its own rule text goes first, the off-duty text second.
     */
    val punchStartTimeRuleTextShow: String
        get() = formatEnglishRuleTimeLineShow(
            punchStartTimeRuleText,
            punchOffTimeRuleText,
            App.instance.getString(R.string.punch_on)
        )

    /**
     * Mirrors the start line with the arguments swapped and the punch_off label.
     */
    val punchOffTimeRuleTextShow: String
        get() = formatEnglishRuleTimeLineShow(
            punchOffTimeRuleText,
            punchStartTimeRuleText,
            App.instance.getString(R.string.punch_off)
        )
}
