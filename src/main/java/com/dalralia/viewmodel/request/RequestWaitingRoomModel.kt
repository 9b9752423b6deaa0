/*
 * Sends waiting-room actions for a meeting to meetingApiService and posts each outcome to its own
 * UnPeekLiveData. Admit and remove both use buildTargets to turn the attendee list into one batch
 * of user ids. Move sends a single user id. Every call runs through the library's request helper
 * with a loading dialog. Results land in admitResult, removeResult or moveResult for the screen to
 * observe.
 */
package com.dalralia.viewmodel.request

import com.dalralia.data.model.Attendee
import com.dalralia.data.model.WaitingHandleResultBean
import com.dalralia.data.model.WaitingMoveReq
import com.dalralia.data.model.WaitingTargetReq
import com.dalralia.data.model.WaitingTargetsReq
import com.dalralia.network.meetingApiService
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

class RequestWaitingRoomModel : BaseViewModel() {

    var admitResult: UnPeekLiveData<ResultState<List<WaitingHandleResultBean>>> = UnPeekLiveData()
    var removeResult: UnPeekLiveData<ResultState<List<WaitingHandleResultBean>>> = UnPeekLiveData()
    var moveResult: UnPeekLiveData<ResultState<Boolean>> = UnPeekLiveData()

    fun admit(
        meetingId: String,
        beans: List<Attendee>
    ){
        // An empty attendee list gives null here, so the call returns without sending a request or
        // updating admitResult. remove behaves the same way.
        val targetsReq = buildTargets(beans)?:return
        request({ meetingApiService.waitingAdmit(meetingId, targetsReq) }, admitResult, isShowDialog = true, loadingMessage = "")
    }

    fun remove(
        meetingId: String,
        beans: List<Attendee>
    ){
        val targetsReq = buildTargets(beans)?:return
        request({ meetingApiService.waitingRemove(meetingId, targetsReq) }, removeResult,  isShowDialog = true, loadingMessage = "")
    }

    fun move(
        meetingId: String,
        userId: String
    ){
        // If either id is empty, the call ends before any request and moveResult is left
        // untouched.
        if (meetingId.isEmpty()){
            return
        }
        if (userId.isEmpty()){
            return
        }
        request({ meetingApiService.waitingMove(meetingId, WaitingMoveReq(userId)) }, moveResult, isShowDialog = true, loadingMessage = "")
    }



    /**
     * Only userId is taken from each attendee, in list order, and duplicates are not removed.
     */
    private fun buildTargets(list: List<Attendee>): WaitingTargetsReq? {
        if (list.isEmpty()) return null
        return WaitingTargetsReq(list.map { WaitingTargetReq(userId = it.userId) })
    }
}
