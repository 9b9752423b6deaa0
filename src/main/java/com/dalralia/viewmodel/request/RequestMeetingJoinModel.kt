/*
 * Wraps the meeting API calls in a view model, and each call publishes its ResultState into its
 * own UnPeekLiveData field for screens to observe. Meeting creation first refreshes the enterprise
 * app list. It then builds or takes a QuickMeetingReq and posts the outcome to
 * createdMeetingResult. Joining checks the conference controller's current room state. From that
 * it either shows a dialog through a callback, brings back a minimized meeting screen, or sends
 * the join after recording it with the waiting room controller. The other methods are single
 * requests with fixed loading-dialog flags.
 */
package com.dalralia.viewmodel.request

import android.content.Intent
import android.text.TextUtils

import com.android.steadywork.app.App
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.manger.InAppMeetingFloatManager
import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.req.AddMeetingMember
import com.android.steadywork.data.model.bean.req.AddMeetingMembersReq
import com.android.steadywork.data.model.bean.req.CallMemberReq
import com.dalralia.data.model.DealnotificationReq
import com.dalralia.data.model.InMeetBean
import com.dalralia.data.model.JoinReq
import com.dalralia.data.model.MeetingCreateBean
import com.dalralia.data.model.MeetingMemberBean
import com.dalralia.data.model.QuickMeetingReq
import com.dalralia.data.model.SimpleInfoBean
import com.dalralia.manager.ConferenceController
import com.dalralia.manager.WaitingRoomController
import com.dalralia.ui.activity.MeetingActivity


import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

class RequestMeetingJoinModel : BaseViewModel() {
    /**
     * Receives the create result and also any failure of the enterprise app refresh that comes
     * before creation, so its observers see errors from either step.
     */
    var createdMeetingResult = UnPeekLiveData<ResultState<MeetingCreateBean>>()
    var meetingJoinResult = UnPeekLiveData<ResultState<MeetingCreateBean>>()
    var simpleInfoResult = UnPeekLiveData<ResultState<SimpleInfoBean>>()
    var deleteMeetingResult = UnPeekLiveData<ResultState<Any>>()
    var cancelMeetingResult = UnPeekLiveData<ResultState<Any>>()
    var getScheduleResult = UnPeekLiveData<ResultState<ScheduleDetailResp>>()
    var getMemberResult = UnPeekLiveData<ResultState<MeetingMemberBean>>()
    var addMeetingMembersResult = UnPeekLiveData<ResultState<Any>>()
    var getNoticeResult = UnPeekLiveData<ResultState<Any>>()
    var getDealNoticeResult = UnPeekLiveData<ResultState<Any>>()
    var getUserInProcessResult = UnPeekLiveData<ResultState<InMeetBean>>()
    var micOccupiedResult = UnPeekLiveData<ResultState<Boolean>>()

    /**
     * Resolves the tenant once and uses it both to look up the user's nickname and as the returned
     * tenant, so the request and the create call agree. The provider gets an empty name when there
     * is no user info for that tenant.
     */
    private fun buildQuickMeeting(
        micOn: Boolean,
        cameraOn: Boolean,
        meetingNameProvider: (String) -> String
    ): Pair<QuickMeetingReq, Int> {
        val tenantId = appViewModel.resolveMeetingTenantId()
        val req = QuickMeetingReq(
            meetingName = meetingNameProvider(appViewModel.getMyUserInfo(tenantId)?.nickName ?: ""),
            micEnabled = micOn,
            cameraEnabled = cameraOn
        )
        return req to tenantId
    }

    private fun doCreateMeeting(req: QuickMeetingReq, tenantId: Int) {
        // Shows the loading dialog, and publishes to createdMeetingResult for both createMeeting
        // and createQuickMeeting.
        request(
            { apiService.createQuickMeeting(req, tenantId) },
            createdMeetingResult,
            true,
            ""
        )
    }

    fun getMeetingScheduleById(id: String, showDialog: Boolean = false) {
        request({ apiService.getMeetingScheduleById(id) }, getScheduleResult, showDialog, "")
    }

    /**
     * The default tenant is read at call time and falls back to 0 when currentTenantId holds no
     * value.
     */
    fun joinMeeting(join: JoinReq, tenantId: Int = appViewModel.currentTenantId.value ?: 0) {
        // Records the request and tenant before sending, so the waiting room controller already
        // holds them while the join call is pending.
        WaitingRoomController.getInstance().rememberJoinRequest(join, tenantId)
        request({ apiService.join(join, tenantId) }, meetingJoinResult, true, "")
    }

    /**
     * 先刷新企业应用列表，成功后再执行 after
     */
    private fun refreshEnterpriseAppThen(after: () -> Unit) {
        // after runs only on success, once the response has been applied to appViewModel. On
        // failure the error goes to createdMeetingResult and no meeting is created.
        request(
            block = { apiService.getEnterpriseApp(0) },
            success = {
                appViewModel.applyEnterpriseAppListResponse(it)
                after()
            },
            error = {
                createdMeetingResult.value = ResultState.onAppError(it)
            },
            isShowDialog = false
        )
    }

    /**
     * 添加参会人员
     */
    fun addMeetingMembers(meetingId: String, contactUserBeanList: List<ContactUserBean>) {
        // Copies only tenant, user, IM user id and nickname from each contact. An empty list still
        // sends a request with no members.
        val addMeetingMembers = contactUserBeanList.map { member ->
            AddMeetingMember(
                tenantId = member.tenantId,
                userId = member.userId,
                imUserId = member.imUserId,
                nickName = member.nickName
            )
        }
        request(
            { apiService.addMeetingMembers(AddMeetingMembersReq(meetingId, addMeetingMembers)) },
            addMeetingMembersResult,
            false,
            ""
        )
    }

    /**
     * 取消会议
     */
    fun cancelMeeting(id: String, tenantId: Int) {
        // Unlike the one-argument overload, this passes tenantId on to request as an extra
        // argument.
        request({ apiService.cancelMeeting(id) }, cancelMeetingResult, false, "", tenantId)
    }

    fun createMeeting(req: QuickMeetingReq) {
        refreshEnterpriseAppThen {
            // The tenant is resolved inside the callback, so it reflects state after the app list
            // refresh rather than at the time createMeeting was called.
            doCreateMeeting(req, appViewModel.resolveMeetingTenantId())
        }
    }

    fun createQuickMeeting(
        micOn: Boolean,
        cameraOn: Boolean,
        meetingNameProvider: (String) -> String
    ) {
        refreshEnterpriseAppThen {
            val (req, tenantId) = buildQuickMeeting(micOn, cameraOn, meetingNameProvider)
            doCreateMeeting(req, tenantId)
        }
    }

    /**
     * 已在会议中时弹窗提示，否则创建快速会议
     */
    fun createdMeeting(
        micOn: Boolean,
        cameraOn: Boolean,
        serMeetingId: String,
        meetingNameProvider: (String) -> String,
        onShowDialog: () -> Unit
    ) {
        // && binds tighter than ||. So the dialog shows when the controller holds a meeting id and
        // is in the room, or when serMeetingId is non-empty whatever the room state. For example,
        // a stored id of "" with a serMeetingId of "" falls through to creating a quick meeting.
        if (ConferenceController.instance.roomState.meetingId.get()!!.isNotEmpty()
            && ConferenceController.instance.isInRoom()
            || serMeetingId.isNotEmpty()
        ) {
            onShowDialog()
            return
        }
        createQuickMeeting(micOn, cameraOn, meetingNameProvider)
    }

    /**
     * 删除会议
     */
    fun deleteMeeting(id: String, tenantId: Int) {
        request({ apiService.deleteMeeting(id) }, deleteMeetingResult, false, "", tenantId)
    }

    fun getDealNotification(operation: Int) {
        request(
            { apiService.getDealNotification(DealnotificationReq(operation)) },
            getDealNoticeResult,
            false,
            ""
        )
    }

    /**
     * 获取会议详情
     */
    fun getMeetingInfoByMeetingNum(meetingNo: String) {
        request({ apiService.getsimpleinfo(meetingNo) }, simpleInfoResult, true, "")
    }

    /**
     * 获取会议成员
     */
    fun getMeetingMember(id: String) {
        request({ apiService.getMeetingGroupMember(id) }, getMemberResult, false, "")
    }

    /**
     * 通知参会者
     */
    fun getNotify(req: CallMemberReq) {
        request({ apiService.getNotify(req) }, getNoticeResult, false, "")
    }

    /**
     * 获取用户是否再进行中的会议
     */
    fun getUserInProcess() {
        request({ apiService.getUserInProcess() }, getUserInProcessResult, false, "")
    }

    /**
     * 加入无日程会议
     */
    fun joinNoMeeting(join: JoinReq, serMeetingId: String, onShowDialog: () -> Unit) {
        // Shows the dialog when the user is in a room for a different meeting, or when
        // serMeetingId names a meeting other than the stored one. For example, stored "A", in
        // room, join.meetingId "A" and serMeetingId "A" gives no dialog and goes on to the join
        // branch.
        if (ConferenceController.instance.roomState.meetingId.get()!!.isNotEmpty()
            && ConferenceController.instance.roomState.meetingId.get()!! != join.meetingId
            && ConferenceController.instance.isInRoom()
            || !TextUtils.isEmpty(serMeetingId)
            && serMeetingId != ConferenceController.instance.roomState.meetingId.get()!!
        ) {
            onShowDialog()
        } else {
            // A minimized meeting is brought back to the front instead of sending another join
            // request.
            if (InAppMeetingFloatManager.isMeetingMinimized()) {
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                // application context, not from an activity.
                App.instance.startActivity(
                    Intent(App.instance, MeetingActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            } else {
                joinMeeting(join)
            }
        }
    }
     /**
      * Sends the same cancel request as the two-argument overload but without a tenant argument.
      */
     fun cancelMeeting(id: String) {
       request({ apiService.cancelMeeting(id) }, cancelMeetingResult, false, "")
    }
     /**
      * Sends the same delete request as the two-argument overload but without a tenant argument.
      */
     fun deleteMeeting(id: String) {
        request({ apiService.deleteMeeting(id) }, deleteMeetingResult, false, "")
    }

}
