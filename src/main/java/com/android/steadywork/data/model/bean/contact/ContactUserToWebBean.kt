package com.android.steadywork.data.model.bean.contact

/**
 * @describe   联系人用户信息传给web端
 *
 */
data class ContactUserToWebBean(
    //英文名
    var englishName: String = "",
    //昵称
    var nickName: String = "",
    //用户的工号
    var jobnumber: String = "",
    // 用户的拼音
    var pinyin: String = "",
    //用户的 ID
    var userId: Long,
    //用户的头像图片
    var avatar: String,
    //用户所属组织
    var orgJson: MutableList<ContactUserOrgBean>,
    //用户的邮箱，可空
    var email: String? = "",
    // 用户的租户 id
    var tenantId: Int,
)
