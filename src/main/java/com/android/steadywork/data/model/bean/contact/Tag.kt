package com.android.steadywork.data.model.bean.contact

import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * A contact tag of an enterprise: its name and icon (none: the default tag icon), and the users
 * and departments it groups, shown together as one department.
 */
@Parcelize
data class Tag(
    var tagName: String = "",
    var iconUrl: String? = null,
    var tenantId: Int? = null,
    var tagDetails: List<TagDetail>? = null
) : MultiItemEntity, Parcelable {
    @IgnoredOnParcel
    override val itemType: Int
        get() = ContactType.tag

    /** A member of a tag: a user (userId > 0) or a department (orgId > 0). */
    @Parcelize
    data class TagDetail(
        var userId: Long = 0,
        var orgId: Int = 0
    ) : Parcelable
}
