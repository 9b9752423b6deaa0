/*
 * Holds the detail of one calendar schedule and travels as a Serializable value. The nested Member
 * type marks people who have left the company. Its isLeaveOfficeMember checks the member's own
 * fields first, then falls back to contact lookups through appViewModel. showName uses that result
 * to add a tilde to the display name.
 */
package com.android.steadywork.data.model.bean.calendar

import android.text.TextUtils
import com.android.steadywork.app.appViewModel
import com.android.steadywork.data.model.enums.WorkStatusEnum
import com.google.gson.annotations.JsonAdapter
import java.io.Serializable

/**
 * Every constructor parameter has a default, so an instance can be built with no arguments. The
 * var fields can be changed after creation, while the val fields stay fixed. customRemind is read
 * and written through CustomRemindsTypeAdapter instead of the default list handling.
 */
data class ScheduleDetailResp(

    val attachment: String? = "",
    val content: String? = "",
    val calendarId: Long = 0L,
    val createdBy: Long = 0L,

    // 日历 创建者 的tenantId
    val createdByTenantId: Int = 0,

    // 日历 所属的 tenantId
    val calendarTenantId: Int = 0,
    val createdName: String = "",
    val calendarName: String = "",
    val createdPicture: String = "",
    val color: String? = "",
    val endTime: String = "",
    val endTimeMark: Int = 1,
    val timeZone: String? = null,
    val name: String = "",
    val isAllDay: Boolean = false,
    val containMe: Boolean = false,
    val isJoin: Boolean = false,
    val members: List<Member> = emptyList(),
    val notifiers: List<Member> = emptyList(),
    val place: String? = "",
    val remind: List<Int>? = emptyList(),
    @JsonAdapter(CustomRemindsTypeAdapter::class)
    val customRemind: List<CustomRemind>? = null,
    val remind_Json: String = "",
    val repeat: Int = 0,
    val repeatEndDateStatus: Int = 0,
    val repeatEndTime: String = "",
    val roomId: Int = 0,
    // 会议室 tenantId
    val roomTenantId: Int = 0,
    val roomName: String? = "",
    val createSource: Int = 0,
    val scheduleId: String = "",
    val startTime: String = "",
    val startTimeMark: Int = 1,
    val tenantName: String = "",
    val firstStartTime: String = "",
    val firstEndTime: String = "",



    var scope: Int = 3,                            //可见性范围
    var tenantId: Int = 0,
    var neverRepeat: Boolean = false,               // 是否 不重复 日历
    var subscribeCalendarTenantId: Int = 0,
    var isMyDefaultCalendar: Boolean = false,
    var isOtherDefaultCalendar: Boolean = false,
    var authority: Int =  0,

    var isOperate: Boolean = false,
    var isShowCalendar: Boolean = false,
    val createdByTenantName: String? = "",
    val roomTenantName: String = "",
    val createdByTenantColor: String?= "",
    val createdIMUserId: String = "",
    val roomTenantColor: String = "",
    var intersectionTenantIds: MutableList<Int> = mutableListOf(),


    var createdBySteadyWorkUserId: Int = 0,
    var isEmailNotice: Boolean? = false,
    var organizer: Long = 0L,
    var organizerTenantId: Int = 0,
    var organizerName: String = "",
    var organizerAvatar: String = "",
    var calendarFestivalType: Int = 2,
    var calendarFestivalTypeId: Int = 0,
    var busyType: Int = 0,
    val extendValue1: String? = "",
    val meeting: CreateNewScheduleReq.MeetingSetting? = null,
    val meetingId: String = "",

    var age: Int = 0,
    var timeShowType: Int = 0,
    var userType: Int = 1,
    var isShowCreator: Boolean = false,
    var isAllowAddMeetingRoom: Boolean = false,
    val meetingRooms: List<ScheduleEventBean.Schedule.MeetingRoom> = emptyList(),
) : Serializable {

    /** The enterprise the schedule belongs to, as a shared schedule card shows it (not a constructor parameter, so ScheduleDetailRespBuilder's call stays). */
    var tenantVo: TenantVo? = null

    // Pair of display values (name and colour) held in tenantVo.
    data class TenantVo(
        val name: String = "",
        val tenantColor: String = ""
    ) : Serializable

    // A person attached to a schedule, used for both the members and the notifiers lists.
    data class Member(
        var imUserId: String = "",
        var name: String = "",
        var picture: String = "",
        val scheduleId: String = "",
        var userId: Long = 0L,
        var tenantId: Int = 0,
        var userStatus: Int = 0,
        var workStatus: Int = 0,
        var email: String = "",
        var tenantName: String = "",
        var isMeetingRemind: Boolean = false,
        val sort: Int = 0
    ): Serializable {
        /**
         * The checks run from cheapest to costliest and return at the first one that decides the
         * answer, so the contact lookups run only when the member's own fields are inconclusive.
         */
        fun isLeaveOfficeMember():Boolean{
            // A member with a non-empty email is never treated as having left, even if a lookup
            // would say so.
            if (email.isNotEmpty()) return false

            // A name already prefixed with an ASCII or fullwidth tilde counts as left, which is
            // the same mark showName adds.
            if (name.startsWith("~") || name.startsWith("\uff5e"))  return  true

            if (workStatus == WorkStatusEnum.LeaveOffice.type) return true

            // Looks the member up by tenant and user id in the member's own tenant.
            val contact = appViewModel.getContactUserInfo(tenantId, userId)
            if (contact != null && contact.workStatus == WorkStatusEnum.LeaveOffice.type)
                return true


            // These lookups need the IM id, so members without one rely only on the checks above.
            if (imUserId.isNotEmpty()) {
                val contactByImUserId = appViewModel.getContactUserInfoWithoutTenantId(imUserId)
                if (contactByImUserId != null && contactByImUserId.workStatus == WorkStatusEnum.LeaveOffice.type)
                    return true

                // This overload takes the IM id first and the tenant second, the reverse of the
                // call at 125.
                val contactInMemberTenant = appViewModel.getContactUserInfo(imUserId, tenantId)
                if (contactInMemberTenant != null && contactInMemberTenant.workStatus == WorkStatusEnum.LeaveOffice.type)
                    return true

                // A null current tenant becomes 0 and skips this check. Matching the member's
                // tenant also skips it, since the lookup at 135 already covered that tenant.
                val currentTenantId = appViewModel.currentTenantId.value ?: 0
                if (currentTenantId != 0 && currentTenantId != tenantId){
                    val contactInCurrentTenant = appViewModel.getContactUserInfo(imUserId, currentTenantId)
                    if (contactInCurrentTenant != null && contactInCurrentTenant.workStatus == WorkStatusEnum.LeaveOffice.type)
                        return true
                }

            }
            // Reached only when no field or lookup reports the member as having left.
            return false
        }

        /**
         * For a member who has left, the name "Li" becomes "~Li", while "~Li" is returned as is.
         * An empty name, or a member still in office, gets the plain name back.
         */
        fun showName():String {
            if (isLeaveOfficeMember() && !TextUtils.isEmpty(name)) {

                if (name.startsWith("~") || name.startsWith("\uff5e"))  return  name

                // Only a name without either tilde reaches this line, so the prefix is never
                // doubled.
                return "~$name"
            } else
                return name
        }
    }

}
