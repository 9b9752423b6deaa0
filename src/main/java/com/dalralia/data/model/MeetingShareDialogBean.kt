/*
 * Parcelable set of meeting strings, each defaulting to empty, so it can travel through Android
 * intents and bundles.
 */
package com.dalralia.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MeetingShareDialogBean(
    var meetingNumber: String = "",
    var meetingPassWord: String = "",
    var meetingAuthorName: String = "",
    var meetingTime: String = "",
    var meetingAllTime: String = ""
) : Parcelable
