package com.android.steadywork.data.model.bean.businesscard

/**
 * Description: 名片夹名片列表的数据 bean
 */
data class BusinessCardBean(
    /**
     * 交换名片表 id
     */
    val id: Long,
    /**
     * 接收人企业名称
     */
    val companyName: String?,
    /**
     * 接收人logo
     */
    val logoUrl: String?,
    /**
     * 浮球接收人logo
     */
    val floatBallOrgLogo: String?,
    /**
     * 发送人头像
     */
    val pictureUrl: String?,
    /**
     * 发送人姓名
     */
    val name: String?,
    /**
     * 发送人职位
     */
    val postName: String?,
    /**
     * 阅读状态
     */
    var isRead: Int,
    /**
     * 更新时间
     */
    val updatedDate: String,
    /**
     * 接收人租户id
     */
    val tenantId: Int,
    /**
     * 接收人用户id
     */
    val userId: Long,
    /**
     * 当前企业id
     */
    val myTenantId: Int,
    /**
     * 当前用户id
     */
    val myUserId: Long
)
