package com.dalralia.data.model

import com.android.steadywork.data.model.bean.meeting.MeetingMinutesCandidateBean

/**
 * Renames name to userName and avatar to avatarUrl.
 */
fun MeetingMinutesCandidateBean.toMember(): MeetingMinutesMember =
    MeetingMinutesMember(
        steadyWorkUserId = steadyWorkUserId,
        userName = name,
        avatarUrl = avatar,
        isOrganizer = isOrganizer
    )

/**
 * Keeps order and size.
 */
fun List<MeetingMinutesCandidateBean>.toMembers(): List<MeetingMinutesMember> =
    map { it.toMember() }
