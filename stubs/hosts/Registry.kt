// Stand-in hosts: the registry of areas. Each area's file adds its routes to the hosts
// (hosts/Hosts.kt); add an area here, one line each.
package hosts

import hosts.account.AccountCore
import hosts.account.ConfigRoutes
import hosts.contacts.Cards
import hosts.contacts.Contacts
import hosts.contacts.Groups
import hosts.im.Favorites
import hosts.im.ImCore

object Registry {
    val areas: List<Area> = listOf(
        ConfigRoutes,
        AccountCore,
        ImCore,
        Contacts, Groups, Cards, Favorites,
    )
}
