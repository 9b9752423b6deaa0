package com.android.steadywork.data.model.bean.calendar

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * members has no default, so every construction must pass a list; completeStatus is var so it can
 * change after creation.
 */
@Parcelize
data class TodoCompleteBean(
    val toDoId: Int = 0,
    var completeStatus: Boolean = false,
    val createdBy: Long = 0,
    val content: String = "",
    val nickName: String = "",
    val createdPicture: String = "",
    val isRemind: Int = 0,
    val members: List<MemberBean>,
    val remindTime: String = "",
    val tenantId: Int = 0,
    val creatorTenantId: Int = 0
) : TodoBaseBean(), Parcelable {

    /**
     * userTenantId has no default and must be supplied.
     */
    @Parcelize
    data class MemberBean(
        var completeStatus: Boolean = false,
        val imUserId: String = "",
        val nickName: String = "",
        val avatar: String? = "",
        val userId: Long = 0,
        val userTenantId: Int
    ) : Parcelable

    override val itemType get() = TodoAdapterType.todo
}
