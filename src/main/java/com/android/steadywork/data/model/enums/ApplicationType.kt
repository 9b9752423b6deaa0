/*
 * Maps integer application codes to named constants, with no constant for codes 11 to 13.
 */
package com.android.steadywork.data.model.enums

enum class ApplicationType(val type: Int) {
    Unknow(0),
    Schedule(1),
    ClockIn(2),
    Notice(3),
    MeetingRoom(4),
    FlowInstance(5),
    Self(6),
    EntranceGuard(7),
    Attendance(8),
    Wages(9),
    TeamNotice(10),
    Email(14),
    CloudDrive(15),
    Meeting(16),
    CustomerService(17);

    companion object {
        /**
         * Built once from every entry and keyed by its code, so fromType is a single map lookup.
         */
        private val map: Map<Int, ApplicationType> = ApplicationType.entries.associateBy { it.type }

        /**
         * Unknow, Email, Meeting and CustomerService are left out of this list.
         */
        val conversationApplications: List<ApplicationType> = listOf(
            ApplicationType.Schedule,
            ApplicationType.ClockIn,
            ApplicationType.Notice,
            ApplicationType.MeetingRoom,
            ApplicationType.FlowInstance,
            ApplicationType.Self,
            ApplicationType.Attendance,
            ApplicationType.EntranceGuard,
            ApplicationType.Wages,
            ApplicationType.TeamNotice,
            ApplicationType.CloudDrive,
        )

        @JvmStatic
        fun fromType(type: Int): ApplicationType {
            // Any code without a constant, such as 12 or -1, falls back to Schedule, not Unknow.
            return map[type] ?: Schedule
        }
    }

}
