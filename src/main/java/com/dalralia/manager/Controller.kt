/*
 * Base for the meeting controllers: each receives the shared engine and conference state, and
 * caches the five state parts in its own fields at construction.
 */
package com.dalralia.manager

import com.dalralia.state.ConferenceState
import com.dalralia.state.MediaState
import com.dalralia.state.PollingState
import com.dalralia.state.RoomState
import com.dalralia.state.UserState
import com.dalralia.state.ViewState
import io.agora.rtc2.RtcEngine
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

abstract class Controller(conferenceState: ConferenceState, engine: RtcEngine) : BaseViewModel() {

    var TAG = javaClass.simpleName


    var mRoomEngine: RtcEngine = engine

    var mConferenceState: ConferenceState = conferenceState

    /**
     * These parts are read once from the constructor argument, so reassigning mConferenceState
     * later does not update them.
     */
    var mUserState: UserState = conferenceState.userState

    var mMediaState: MediaState = conferenceState.mediaState

    var mRoomState: RoomState = conferenceState.roomState

    var mViewState: ViewState = conferenceState.viewState

    var mPollingState: PollingState = conferenceState.pollingState


}
