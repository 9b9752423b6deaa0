package com.android.steadywork.data.model.bean.resp

/**
 * channelId and groupId are separate IDs; the default channelType 0 is neither listed type.
 */
data class CreateChannelResp(
    val groupName: String = "",//群组名称
    val groupAvatar: String = "",//群组头像
    val channelId: String = "",//云信群ID
    val announcement: String = "",//群公告
    val channelType: Int = 0,//频道类型(2:项目群,4:工序群)
    val groupId: String = "",//群ID
    val maxUserNumber: Int = 0,//最高用户数
    val tenantId: Int = 0,//租户id
)
