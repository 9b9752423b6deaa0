package com.android.steadywork.data.model.enums

import androidx.annotation.StringRes
import com.android.steadywork.R
import java.util.concurrent.TimeUnit

/** The lengths a schedule can be given at once; CUSTOM (0) leaves the end time to the user. */
enum class DurationTime(val duration: Int, val unit: TimeUnit, @StringRes val stringResId: Int) {
    MINUTES_30(30, TimeUnit.MINUTES, R.string.duration_x_minutes),
    HOUR_1(1, TimeUnit.HOURS, R.string.duration_x_hours),
    HOUR_2(2, TimeUnit.HOURS, R.string.duration_x_hours),
    HOUR_3(3, TimeUnit.HOURS, R.string.duration_x_hours),
    CUSTOM(0, TimeUnit.MINUTES, R.string.duration_custom)
}
