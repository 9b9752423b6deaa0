/*
 * Pairs an activity result code with the optional Intent data returned alongside it.
 */
package com.base.baselib.startactivity

import android.content.Intent
import androidx.annotation.Keep

@Keep
data class Result(
    val resultCode: Int,
    val data: Intent?
)
