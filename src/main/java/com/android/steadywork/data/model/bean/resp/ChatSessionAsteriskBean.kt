package com.android.steadywork.data.model.bean.resp

/**
 * @description Asterisk标记
 */
data class ChatSessionAsteriskBean(
    // 00：系统类型，
    // 01：任务(task)，
    // 02：人才需求(needs)，
    // 03：询报价(XBJ)，
    // 04：采购(purchase)，
    // 05：销售(sale)，
    // 06：模板订单(template order)，
    // 07：发行(ITSelf)
    val asteriskType: Int, // 编号类型 number
    val imGroupId: String, // 群聊信息 string
    val tenantId: Int // 租户
)
