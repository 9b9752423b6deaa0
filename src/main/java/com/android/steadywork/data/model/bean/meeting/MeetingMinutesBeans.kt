package com.android.steadywork.data.model.bean.meeting

/**
 * Merges grants per user, keeping the highest permission; a missing imUserId or tenantId
 * on the kept entry falls back to the replaced one.
 */
fun List<MeetingMinutesPermissionUserBean>.mergeGrants(): List<MeetingMinutesPermissionUserBean> {
    // Insertion order keeps each user at the position of their first grant, even after
    // replacement.
    val map = LinkedHashMap<String, MeetingMinutesPermissionUserBean>()
    for (item in this) {
        // Grants without a user id are dropped entirely.
        if (item.steadyWorkUserId.isEmpty()) continue
        val old = map[item.steadyWorkUserId]
        if (old == null) {
            map[item.steadyWorkUserId] = item
        } else if (item.permission > old.permission) {
            // Ties keep the earlier grant: permissions 2 then 2 keeps the first, and 1 then 3
            // keeps the second.
            map[item.steadyWorkUserId] =
                item.copy(
                    imUserId = (item.imUserId ?: "").takeIf { it.isNotBlank() } ?: (old.imUserId ?: ""),
                    tenantId = if (item.tenantId != 0) item.tenantId else old.tenantId
                )
        }
    }
    return map.values.toList()
}
