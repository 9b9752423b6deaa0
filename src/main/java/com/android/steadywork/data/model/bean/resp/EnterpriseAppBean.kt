/*
 * Describes one enterprise application entry and maps its integer applicationType to an icon file
 * name, a workspace icon file name, a localized display name and a default sort rank. The instance
 * getters pass the bean's own applicationType to the companion functions of the same purpose. The
 * context-free name lookup uses App.instance. Types without a mapping yield an empty string or 0.
 * The companion also holds a list of types to ignore, chosen once from BuildConfig.isMY.
 */
package com.android.steadywork.data.model.bean.resp

import android.content.Context
import com.android.steadywork.BuildConfig
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.data.model.enums.ApplicationType

/**
 * sort, unReadCount and defaultSort are var, so they can change after construction. tenantId,
 * applicationType and imGroupID are fixed.
 */
data class EnterpriseAppBean(
    val tenantId: Int = 0,
    val applicationType: Int = 0,
    val imGroupID: String = "",
    var sort: Int = 0,
    var unReadCount: Int = 0,
    var defaultSort: Int = 0
) {
    /**
     * Returns "" when applicationType has no icon mapping in the companion getIcon.
     */
    fun getIcon(): String = getIcon(applicationType)

    /**
     * Goes through the companion overload that uses App.instance as the context.
     */
    fun getName(): String = getName(applicationType)

    fun getWorkIcon(): String = getWorkSpaceIcon(applicationType)

    /**
     * The result depends only on the argument, not on this bean's applicationType or its
     * defaultSort field. FlowInstance ranks 5 and Self ranks 1; Attendance and ClockIn both rank
     * 4, and every other type gets 0.
     */
    fun getDefaultSort(applicationType: Int): Int {
        when (applicationType) {
            ApplicationType.FlowInstance.type -> {
                return 5
            }

            ApplicationType.Attendance.type -> {
                return 4
            }

            ApplicationType.ClockIn.type -> {
                return 4
            }

            ApplicationType.MeetingRoom.type -> {
                return 3
            }

            ApplicationType.Notice.type -> {
                return 2
            }

            ApplicationType.Self.type -> {
                return 1
            }
            else -> {
                return 0
            }
        }
    }

    companion object {
        /**
         * Evaluated once when the companion is initialized. When BuildConfig.isMY is true it holds
         * eight types; otherwise it holds only Attendance and EntranceGuard.
         */
        @JvmStatic
        val ignoreEnterpriseAppList: List<Int> =
            if (BuildConfig.isMY) listOf(
                ApplicationType.Attendance.type,
                ApplicationType.EntranceGuard.type,
                ApplicationType.Wages.type,
                ApplicationType.ClockIn.type,
                ApplicationType.Notice.type,
                ApplicationType.Self.type,
                ApplicationType.Email.type,
                ApplicationType.CloudDrive.type
            ) else listOf(ApplicationType.Attendance.type, ApplicationType.EntranceGuard.type)

        @JvmStatic
        fun getIcon(applicationType: Int): String {
            // Attendance and ClockIn share the punchcard image. Meeting has no branch here,
            // although getWorkSpaceIcon has one, so Meeting reaches the empty-string return.
            when (applicationType) {
                ApplicationType.Schedule.type -> return "avatar_schedule.png"
                ApplicationType.FlowInstance.type -> return "avatar_approval.png"
                ApplicationType.ClockIn.type -> return "avatar_punchcard.png"
                ApplicationType.Attendance.type -> return "avatar_punchcard.png"
                ApplicationType.Wages.type -> return "avatar_salary.png"
                ApplicationType.MeetingRoom.type -> return "avatar_meeting.png"
                ApplicationType.Notice.type -> return "avatar_announcement.png"
                ApplicationType.Self.type -> {
                    return "avatar_achievement.png"
                }
                ApplicationType.TeamNotice.type -> {
                    return "avatar_steady.png"
                }
                ApplicationType.Email.type -> {
                    return "avatar_email.png"
                }
                ApplicationType.CloudDrive.type -> {
                    return "avatar_cloud.png"
                }
                ApplicationType.CustomerService.type -> {
                    return "contact_customer_service.png"
                }
            }
            // Reached for any unmatched type, for example EntranceGuard or Meeting.
            return ""
        }

        /**
         * Only forwards to getName(context, applicationType), so a null context gives "".
         */
        @JvmStatic
        fun getManageName(context: Context?, applicationType: Int): String = getName(
            context, applicationType
        )

        /**
         * Passes App.instance into the overload that checks for a null context.
         */
        @JvmStatic
        fun getName(applicationType: Int): String = getName(App.instance, applicationType)

        @JvmStatic
        fun getWorkSpaceIcon(applicationType: Int): String {
            // TeamNotice and CustomerService return the same file names as in getIcon; the other
            // mapped types use workspace_ images.
            when (applicationType) {
                ApplicationType.Schedule.type -> return "workspace_schedule.png"
                ApplicationType.FlowInstance.type -> return "workspace_approvals.png"
                ApplicationType.ClockIn.type -> return "workspace_clockin.png"
                ApplicationType.Attendance.type -> return "workspace_clockin.png"
                ApplicationType.Wages.type -> return "workspace_payrolls.png"
                ApplicationType.MeetingRoom.type -> return "workspace_meetingroom.png"
                ApplicationType.Notice.type -> return "workspace_announcements.png"
                ApplicationType.Self.type -> return "workspace_evaluation.png"
                ApplicationType.TeamNotice.type -> return "avatar_steady.png"
                ApplicationType.Email.type -> return "workspace_mail.png"
                ApplicationType.CloudDrive.type -> return "workspace_file.png"
                ApplicationType.Meeting.type -> return "workspace_meeting.png"
                ApplicationType.CustomerService.type -> return "contact_customer_service.png"
            }
            return ""
        }

        @JvmStatic
        fun getName(context: Context?, applicationType: Int): String {
            // A null context returns "" before the type is examined. ClockIn and Attendance both
            // resolve to R.string.attendance, and unmatched types such as EntranceGuard give "".
            return if (context == null) "" else when (applicationType) {
                ApplicationType.Schedule.type -> context.getString(R.string.calendar)
                ApplicationType.FlowInstance.type -> context.getString(R.string.approve)
                ApplicationType.ClockIn.type -> context.getString(R.string.attendance)
                ApplicationType.Attendance.type -> context.getString(R.string.attendance)
                ApplicationType.Wages.type -> context.getString(R.string.payroll)
                ApplicationType.MeetingRoom.type -> context.getString(R.string.meeting_room)
                ApplicationType.Notice.type -> context.getString(R.string.notice)
                ApplicationType.Self.type -> context.getString(R.string.performance_assessment)
                ApplicationType.TeamNotice.type -> context.getString(R.string.application_team)
                ApplicationType.Email.type -> context.getString(R.string.email_app_name)
                ApplicationType.CloudDrive.type -> context.getString(R.string.cloud)
                ApplicationType.Meeting.type -> context.getString(R.string.meet)
                ApplicationType.CustomerService.type -> context.getString(R.string.application_customer_service)
                else -> ""
            }
        }


    }
}
