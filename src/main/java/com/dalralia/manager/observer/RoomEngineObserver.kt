/*
 * Receives RTC engine callbacks and turns them into updates on the ConferenceState sub-states and
 * calls on ConferenceController's controllers. Audio route changes are mapped from engine codes to
 * app route codes in MediaState. Leaving certain routes makes it push the user's selected route
 * back through mediaController. Joining a channel marks the room as IN and picks a starting route
 * by priority. Volume indications feed speaker highlighting and volume info, stream messages
 * become subtitles, errors go to ConferenceEventCenter, and an expiring token triggers a refresh.
 * Across callbacks it keeps only lastAudioRouting and the reused userVolumeList.
 */
package com.dalralia.manager.observer

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import com.dalralia.data.enum_.AudioType
import com.dalralia.manager.ConferenceController
import com.dalralia.manager.eventcenter.ConferenceEventCenter
import com.dalralia.state.ConferenceState
import com.dalralia.state.MediaState
import com.dalralia.state.PollingState
import com.dalralia.state.RoomState
import com.dalralia.state.UserState
import com.dalralia.state.ViewState
import com.dalralia.util.SubtitleStreamMessageParser
import io.agora.rtc2.Constants
import io.agora.rtc2.IRtcEngineEventHandler

class RoomEngineObserver(conferenceState: ConferenceState) :IRtcEngineEventHandler(){
    companion object{
        const val TAG="RoomEngineObserver"
    }

    private val mConferenceState: ConferenceState
    private val mRoomState: RoomState
    private val mUserState: UserState
    private val mViewState: ViewState
    private val mMediaState: MediaState
    private val mPollingState: PollingState
    /**
     * Engine route code from the previous onAudioRouteChanged. -1 means none has been seen yet; it
     * lies outside 0, 2, 5 and 10, so the first callback always takes the mapping branch.
     */
    private var lastAudioRouting = -1
    /**
     * Buffer cleared at the start of every onAudioVolumeIndication and refilled with copies of
     * changed remote entries. This same list object is what gets passed to
     * upDataUserVolumeInfoFlow.
     */
    private val userVolumeList = mutableListOf<UserState.UserVolumeInfo>()

    /**
     * Sub-states are read from conferenceState once here, so these fields keep the objects it held
     * at construction time.
     */
    init {
        this.mConferenceState = conferenceState
        this.mRoomState = conferenceState.roomState
        this.mUserState = conferenceState.userState
        this.mViewState = conferenceState.viewState
        this.mMediaState = conferenceState.mediaState
        this.mPollingState = conferenceState.pollingState
    }

    override fun onAudioRouteChanged(routing: Int) {
        super.onAudioRouteChanged(routing)
        // Engine codes 0 and 2 give app route 4, 1 gives 1, 3 gives 2, and 5 and 10 give 3. Any
        // other code leaves mCurrentAudioRoute as it was.
        when(routing){
            0, 2-> mMediaState.mCurrentAudioRoute.set(4)
            1-> mMediaState.mCurrentAudioRoute.set(1)
            3-> mMediaState.mCurrentAudioRoute.set(2)
            5, 10->mMediaState.mCurrentAudioRoute.set(3)
        }
        // The raw engine code is stored as well, including codes that the when above ignores.
        mMediaState.currentAgoraAudioRoute.set(routing)
        // When the route leaves 0, 2, 5 or 10 for another one, fall back to the route the user selected
        if (lastAudioRouting != 5
            && lastAudioRouting != 10
            && lastAudioRouting != 0
            && lastAudioRouting != 2
            || routing == 5
            || routing == 10
            || routing == 0
            || routing == 2) {
            // Example: last=-1 and routing=3 lands here and sets app route 2; last=2 and routing=5
            // also lands here. Only a move from 0, 2, 5 or 10 to a code outside that group, such
            // as 5 to 3, reaches the else branch.
            when (routing) {
                0, 2 -> mMediaState.mCurrentAudioRoute.set(4)

                1 -> mMediaState.mCurrentAudioRoute.set(1)

                3 -> mMediaState.mCurrentAudioRoute.set(2)

                5, 10 -> mMediaState.mCurrentAudioRoute.set(3)
            }
            mMediaState.currentAgoraAudioRoute.set(routing)
        }else{
            // Any selection other than 1, including null, takes the second branch. Example:
            // last=5, routing=3, selected=2 gives mCurrentAudioRoute 2, currentAgoraAudioRoute 3
            // and setAudioRoute(2, 10), replacing the values set just above.
            val selectedRoute = mMediaState.selectAudioRoute.get()
            if (selectedRoute!=null&&selectedRoute ==1){
                mMediaState.mCurrentAudioRoute.set(1)
                mMediaState.currentAgoraAudioRoute.set(1)
                ConferenceController.instance.mediaController.setAudioRoute(
                    1,
                    9)
            }else{
                mMediaState.mCurrentAudioRoute.set(2)
                mMediaState.currentAgoraAudioRoute.set(3)
                ConferenceController.instance.mediaController.setAudioRoute(
                    2,
                    10)
            }
        }
        // Recorded after both branches, so the next callback compares against the code the engine
        // reported, not the route this method forced.
        lastAudioRouting = routing
    }

    /**
     * Only forwards to the base handler; no state is derived from video stats.
     */
    override fun onRemoteVideoStats(remoteVideoStats: RemoteVideoStats?) {
        super.onRemoteVideoStats(remoteVideoStats)
    }


    override fun onLocalVideoStats(source: Constants.VideoSourceType?, localVideoStats: LocalVideoStats?) {
        super.onLocalVideoStats(source, localVideoStats)
    }

    override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
        super.onJoinChannelSuccess(channel, uid, elapsed)
        // Marks the room as joined first, then chooses a starting route in priority order:
        // Bluetooth headset, then wired headset, then earpiece when the configured audioType is
        // earpiece, otherwise setAudioRoute(2, 4).
        mViewState.roomProcess.set(ViewState.RoomProcess.IN)
        Log.d(TAG, "onJoinChannelSuccess=$uid")
        if (ConferenceController.instance.mediaController.isBluetoothHeadsetOn()){
            ConferenceController.instance.mediaController.setAudioRoute(
                3,
                1)
        }else if (ConferenceController.instance.mediaController.isWiredHeadsetOn()){
            ConferenceController.instance.mediaController.setAudioRoute(
                4,
                2)
        }else if (ConferenceController.instance.mediaState.mediaConfig.get().audioType.type == AudioType.earpiece.type){
            ConferenceController.instance.mediaController.setAudioRoute(
                1,
                3)
        }else{
            ConferenceController.instance.mediaController.setAudioRoute(
                2,
                4)
        }

    }

    override fun onError(err: Int) {
        super.onError(err)
        Log.d(TAG, "onError errorCode=$err")
        // The error code travels as the single "errorCode" entry of the event payload; no local
        // state changes.
        val data=HashMap<String,Any>()
        data["errorCode"]=err
        ConferenceEventCenter.instance
            .notifyEngineEvent(ConferenceEventCenter.RoomEngineEvent.ERROR, data)
    }

    override fun onAudioVolumeIndication(
        speakers: Array<out AudioVolumeInfo>,
        totalVolume: Int
    ) {
        super.onAudioVolumeIndication(speakers, totalVolume)
        userVolumeList.clear()
        for (speaker in speakers){
            speaker.uid.toString().apply {
                if (!TextUtils.isEmpty(this)){
                    // Every speaker, changed or not, posts its own setSpeakUser call to the main
                    // looper, so that UI work runs on the main thread in speaker order.
                    Handler(Looper.getMainLooper()).post {
                        ConferenceController.instance.viewController.setSpeakUser(totalVolume,speaker)
                    }

                    // A uid of "0" goes to selfVolumeInfo; every other uid goes to userVolumeInfo.
                    // Nothing happens if the stored entry is null, and set is called only when the
                    // uid or volume differs.
                    if (this=="0"){
                        ConferenceController.instance.userState.selfVolumeInfo.get()?.let {
                            if (it.userId!=speaker.uid.toString()||it.volume!=speaker.volume){
                                it.update(speaker.uid.toString(),speaker.volume)
                                ConferenceController.instance.userState.selfVolumeInfo.set(it)
                            }
                        }
                    }else{

                        // One shared userVolumeInfo object is mutated for each remote speaker and
                        // a copy of it is appended, so the list keeps each speaker's values. The
                        // list built so far is pushed after every change. Example: speakers 12 and
                        // 34 both changed, so the flow receives [12] and then [12, 34].
                        ConferenceController.instance.userState.userVolumeInfo.get()?.let {
                            if (it.userId!=speaker.uid.toString()||it.volume!=speaker.volume){
                                it.update(speaker.uid.toString(),speaker.volume)
                                userVolumeList.add(it.copy())
                                ConferenceController.instance.userState.upDataUserVolumeInfoFlow(userVolumeList)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onStreamMessage(uid: Int, streamId: Int, data: ByteArray?) {
        super.onStreamMessage(uid, streamId, data)

        val subtitleModel = SubtitleStreamMessageParser.parse(data)

        // A null parse result leaves subtitleMessage untouched.
        subtitleModel?:return

        mMediaState.subtitleMessage.set(subtitleModel)

    }

    override fun onStreamMessageError(
        uid: Int,
        streamId: Int,
        error: Int,
        missed: Int,
        cached: Int
    ) {
        super.onStreamMessageError(uid, streamId, error, missed, cached)
        Log.d(TAG, "onStreamMessage 字幕  报错   error  = $error")
        // Only the latest error code is kept; uid, streamId, missed and cached are not stored.
        mMediaState.subtitleStreamError.set(error)
    }

    override fun onUserJoined(uid: Int, elapsed: Int) {
        super.onUserJoined(uid, elapsed)
        Log.d(TAG, "onUserJoined=$uid")
    }

    override fun onUserOffline(uid: Int, reason: Int) {
        super.onUserOffline(uid, reason)
    }

    override fun onLocalVideoStateChanged(
        source: Constants.VideoSourceType?,
        state: Int,
        error: Int
    ) {
        super.onLocalVideoStateChanged(source, state, error)
    }

    override fun onRemoteVideoStateChanged(
        uid: Int,
        state: Int,
        reason: Int,
        elapsed: Int
    ) {
        super.onRemoteVideoStateChanged(uid, state, reason, elapsed)
    }

    override fun onRenewTokenResult(
        newToken: String?,
        errorCode: Constants.RenewTokenErrorCode?
    ) {
        super.onRenewTokenResult(newToken, errorCode)
    }

    override fun onTokenPrivilegeWillExpire(token: String?) {
        super.onTokenPrivilegeWillExpire(token)
        // The refresh is delegated to the polling controller; the token passed in is not used
        // here.
        ConferenceController.instance.pollingController.refreshAgoraToken()
    }


}
