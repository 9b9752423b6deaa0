/*
 * Bundles the five state holders of one meeting, each created new along with the ConferenceState.
 */
package com.dalralia.state

/**
 * 一次会议的全部状态，ConferenceController 每次新建时重建。
 */
class ConferenceState {
    val roomState = RoomState()
    val userState = UserState()
    val mediaState = MediaState()
    val viewState = ViewState()
    val pollingState = PollingState()
}
