// Stand-in hosts: the registry of areas. Each area's file adds its routes to the hosts
// (hosts/Hosts.kt); add an area here, one line each.
package hosts

import hosts.account.AccountCore
import hosts.account.ConfigRoutes
import hosts.im.ImCore
import hosts.mail.EmailAccountRoutes
import hosts.mail.MailHost

object Registry {
    val areas: List<Area> = listOf(
        ConfigRoutes,
        AccountCore,
        ImCore,
        MailHost,
        EmailAccountRoutes,
    )
}
