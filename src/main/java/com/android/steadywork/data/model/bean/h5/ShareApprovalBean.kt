/*
 * Holds a shared approval message and turns its per-language contents into the IM SDK's
 * ShareApprovalElement entries. toLanguageContents walks languageContents in order and builds one
 * LanguageContent per entry, copying its template name, language code and key/value data.
 */
package com.android.steadywork.data.model.bean.h5

import com.im.imsdk.bean.message.ApprovalContentBean
import com.im.imsdk.message.ShareApprovalElement

/**
 * 分享审批消息bean.
 */
data class ShareApprovalBean(
    val recordId: String?,
    val title: String?,
    val content: String?,
    val tenantId: Int? = 0,
    val revokeId: String? = null,
    val createUserName: String? = null,
    val languageContents: List<ShareApprovalLanguageContent>? = null
) {
    /**
     * Returns a new list that is empty, not null, when languageContents is null.
     */
    fun toLanguageContents(): MutableList<ShareApprovalElement.LanguageContent> {
        return mutableListOf<ShareApprovalElement.LanguageContent>().also { contents ->
            this.languageContents?.forEach { languageContent ->
                contents.add(ShareApprovalElement.LanguageContent().also {
                    it.templateName = languageContent.templateName
                    it.languageCode = languageContent.languageCode
                    // Each data item becomes a fresh ApprovalDataBean in source order; a null
                    // datas list leaves an empty list here.
                    it.datas = mutableListOf<ApprovalContentBean.ApprovalDataBean>().also { datas ->
                        languageContent.datas?.forEach { dataItem ->
                            datas.add(ApprovalContentBean.ApprovalDataBean().also { dataBean ->
                                dataBean.key = dataItem.key
                                dataBean.value = dataItem.value
                            })
                        }
                    }
                })
            }
        }
    }
}
