package com.android.steadywork.data.model.bean.h5

/**
 * 分享审批语言内容
 */
data class ShareApprovalLanguageContent(
    /**
     * 模板名称
     */
    val templateName: String? = null,

    /**
     * 当前语言编码
     */
    val languageCode: String? = null,

    /**
     * 显示数据列表
     */
    val datas: List<ShareApprovalDataItem>? = null,
)
