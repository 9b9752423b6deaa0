package com.android.steadywork.app.util

import com.android.steadywork.app.appViewModel

/**
 * Names and colours of the user's enterprises (tenants), from the enterprise list that
 * AppViewModel holds.
 */
object TenantUtil {

    private const val DEFAULT_COLOR = "#3A7AFE"

    private fun find(tenantId: Int) = appViewModel.getTenantEnterpriseInfo(tenantId)

    /**
     * The enterprise's short name, else its full name; "" for tenant 0 (personal) or an unknown
     * tenant. [singleLine] keeps it on one line, [withAt] writes it as "@name".
     */
    @JvmStatic
    @JvmOverloads
    fun getTenantNameById(tenantId: Int, singleLine: Boolean = false, withAt: Boolean = false): String {
        if (tenantId == 0) return ""
        var name = find(tenantId)?.showNameNotAt ?: return ""
        if (singleLine) name = name.replace('\n', ' ')
        return if (withAt && name.isNotEmpty()) "@$name" else name
    }

    /** The tenant name as calendars show it. */
    @JvmStatic
    @JvmOverloads
    fun getCalendarTenantNameById(tenantId: Int, withAt: Boolean = false, singleLine: Boolean = false): String =
        getTenantNameById(tenantId, singleLine, withAt)

    /** The enterprise's colour as "#RRGGBB", or the default colour. */
    @JvmStatic
    fun getColorByTenantId(tenantId: Int): String {
        val color = find(tenantId)?.color?.trim().orEmpty()
        if (color.isEmpty()) return DEFAULT_COLOR
        return if (color.startsWith("#")) color else "#$color"
    }

    @JvmStatic
    fun haveThisTenant(tenantId: Int): Boolean = find(tenantId) != null

    /** Whether the user belongs to more than one enterprise. */
    @JvmStatic
    fun isMultipleTenant(): Boolean = appViewModel.enterpriseCount > 1
}
