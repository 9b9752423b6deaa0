package com.dalralia.data.model

import java.io.Serializable

data class MeetingMinutesDraft(
    var subject: String = "",
    var discussion: String = "",
    var result: String = "",
    var todos: MutableList<MeetingMinutesTodo> = mutableListOf(),
    var supplement: String = "",
) : Serializable {
  companion object {
    const val MAX_TODO_COUNT = 30
  }
}
