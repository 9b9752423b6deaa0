/*
 * Maps a tab entry's numeric application type to its display label, custom icon file name,
 * bottom-menu item id and default icon file name. Each lookup method matches the same code against
 * the TabBarType entries on its own, and none depends on another or on call order. Codes matching
 * no entry fall to an else branch, such as the "more" label or the menu_more id. The sort and
 * isDisplay fields are mutable, so a tab's order and visibility can change on the same instance.
 * Because this is a data class, equality and hashing use all three fields, so changing sort or
 * isDisplay changes how the object compares.
 */
package com.android.steadywork.data.model.bean.tab

import android.content.Context
import com.android.steadywork.R
import com.android.steadywork.data.model.enums.TabBarType

/**
 * applicationType is fixed for the object's lifetime and is the only field the lookup methods
 * read.
 */
data class TabBarSettingBean constructor(
    val applicationType: Int,
    var sort: Int,
    var isDisplay: Boolean
) {
    /**
     * The label comes from Context string resources, so the text follows the app's current locale
     * rather than being built into the code.
     */
    fun getName(context: Context): String {
        var name: String? = null
        name = when (applicationType) {
            TabBarType.Message.type -> {
                context.getString(R.string.bottom_message)
            }

            TabBarType.Schedule.type -> {
                context.getString(R.string.bottom_calendar)
            }

            TabBarType.WorkTable.type -> {
                context.getString(R.string.bottom_workspace)
            }

            TabBarType.AddressBook.type -> {
                context.getString(R.string.bottom_contacts)
            }

            TabBarType.Email.type -> {
                context.getString(R.string.email_app_name)
            }

            TabBarType.CloudDrive.type -> {
                context.getString(R.string.cloud)
            }

            TabBarType.Meeting.type -> {
                context.getString(R.string.meet)
            }

            TabBarType.Mine.type -> {
                context.getString(R.string.mine)
            }

            else -> {
                // Any code outside the eight listed types gets this label, which matches the
                // menu_more id returned by getMenuId for the same code.
                context.getString(R.string.more)
            }
        }
        return name
    }

    /**
     * Returns a bare file name, not a loaded image or a full path, so the caller must resolve
     * where the file lives.
     */
    fun getCustomIcon(): String {
        var customIcon = ""

        customIcon = when (applicationType) {
            TabBarType.Message.type -> {
                "tab_custom_message.png"
            }

            TabBarType.Schedule.type -> {
                "tab_custom_schedule.png"
            }

            TabBarType.WorkTable.type -> {
                "tab_custom_workspace.png"
            }

            TabBarType.AddressBook.type -> {
                "tab_custom_contact.png"
            }

            TabBarType.Email.type -> {
                "tab_custom_email.png"
            }

            TabBarType.CloudDrive.type -> {
                "tab_custom_cloud.png"
            }

            TabBarType.Meeting.type -> {
                "tab_custom_meeting.png"
            }

            TabBarType.Mine.type -> {
                "tab_custom_mine.png"
            }

            else -> {
                ""
            }
        }

        return customIcon
    }

    /**
     * Returns an R.id value for the bottom menu item, letting a caller match a selected menu item
     * back to its tab type.
     */
    fun getMenuId(): Int {
        var menuId = 0

        menuId = when (applicationType) {
            TabBarType.Message.type -> {
                R.id.menu_message
            }

            TabBarType.Schedule.type -> {
                R.id.menu_calendar
            }

            TabBarType.WorkTable.type -> {
                R.id.menu_work_space
            }

            TabBarType.AddressBook.type -> {
                R.id.menu_contact
            }

            TabBarType.Email.type -> {
                R.id.menu_email
            }

            TabBarType.CloudDrive.type -> {
                R.id.menu_cloud
            }

            TabBarType.Meeting.type -> {
                R.id.menu_meeting
            }

            TabBarType.Mine.type -> {
                R.id.menu_mine
            }

            else -> {
                R.id.menu_more
            }
        }

        return menuId
    }

    /**
     * Supplies the default icon names, kept apart from the custom names that getCustomIcon returns
     * for the same type.
     */
    fun getMenuIcon(): String {
        var fileName = ""

        fileName = when (applicationType) {
            TabBarType.Message.type -> {
                "tab_message.png"
            }

            TabBarType.Schedule.type -> {
                "tab_schedule.png"
            }

            TabBarType.WorkTable.type -> {
                "tab_apps.png"
            }

            TabBarType.AddressBook.type -> {
                "tab_schedule.png"
            }

            TabBarType.Email.type -> {
                "tab_email.png"
            }

            TabBarType.CloudDrive.type -> {
                "tab_cloud.png"
            }

            TabBarType.Meeting.type -> {
                "tab_meeting.png"
            }

            TabBarType.Mine.type -> {
                "tab_schedule.png"
            }

            else -> {
                "tab_schedule.png"
            }
        }

        return fileName
    }
}
