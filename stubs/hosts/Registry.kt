// Stand-in hosts: the registry of areas. Each area's file adds its routes to the hosts
// (hosts/Hosts.kt); add an area here, one line each.
package hosts

import hosts.account.AccountCore
import hosts.account.AccountQr
import hosts.account.AccountSettings
import hosts.account.ConfigRoutes
import hosts.contacts.Cards
import hosts.contacts.Contacts
import hosts.contacts.Groups
import hosts.im.Favorites
import hosts.im.ImCalls
import hosts.calendar.Calendars
import hosts.calendar.Rooms
import hosts.calendar.Schedules
import hosts.account.Enterprises
import hosts.im.ImCore
import hosts.im.ImFileCopy
import hosts.im.ImMessages
import hosts.im.ImRest
import hosts.im.ImUserSettings
import hosts.upload.UploadRoutes
import hosts.workplace.Approvals
import hosts.workplace.Attendance
import hosts.workplace.CustomerService
import hosts.workplace.Notices
import hosts.workplace.WebApps
import hosts.workplace.WorkspaceApps
import hosts.meeting.MeetingManageRoutes
import hosts.meeting.RealTimeRoutes
import hosts.mail.EmailAccountRoutes
import hosts.mail.MailHost

object Registry {
    val areas: List<Area> = listOf(
        ConfigRoutes,
        AccountCore,
        Calendars, Schedules, Rooms,
        AccountSettings,
        Enterprises,
        ImCore,
        ImMessages,
        ImCalls,
        ImRest,
        ImUserSettings,
        UploadRoutes,
        ImFileCopy,
        Contacts, Groups, Cards, Favorites,
        AccountQr,
        Notices, Attendance, CustomerService, WorkspaceApps, WebApps,
        Approvals,
        MeetingManageRoutes,
        RealTimeRoutes,
        MailHost,
        EmailAccountRoutes,
    )
}
