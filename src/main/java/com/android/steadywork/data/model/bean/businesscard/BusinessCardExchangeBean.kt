package com.android.steadywork.data.model.bean.businesscard

/**
 * Description: 交换名片对象类
 */
data class BusinessCardExchangeBean(
    /**
     * 名片交换表id
     */
    val id: Long,
    /**
     * 名片赠送人姓名
     */
    val senderName: String?,
    /**
     * 名片赠送人头像
     */
    val senderPicture: String?,
    /**
     * 名片赠送人职位
     */
    val senderPostName: String?,
    /**
     * 名片赠送人企业id
     */
    val senderTenantId: Int,
    /**
     * 名片赠送人用户id
     */
    val senderUserId: Long,
    /**
     * 名片赠送人企业名称
     */
    val senderCompanyName: String?,
    /**
     * 名片接收人id，用户 id
     */
    var receiverUserId: Long,
    /**
     * 名片接收人企业id，租户id
     */
    val receiverTenantId: Int,
    /**
     * 名片接收人企业名称
     */
    val receiverCompanyName: String?,
    /**
     * 阅读状态
     */
    var isRead: Int,
    /**
     * 名片交换时间
     */
    val updatedDate: String,
    /**
     * 名片接收人企业theme色
     */
    val receiverThemeColor: String?,
    /**
     * 名片赠送人企业theme色
     */
    val senderThemeColor: String?
)
