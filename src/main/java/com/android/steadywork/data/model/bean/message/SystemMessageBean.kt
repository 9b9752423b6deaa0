package com.android.steadywork.data.model.bean.message

import com.android.steadywork.data.model.bean.req.CreateNoticeReq

/**
 * A system notice of the platform: its text (per language), picture and the link it opens.
 * Stored by greenDAO (SystemMessageBeanDao).
 */
class SystemMessageBean {
    var systemMessageId: Long? = null
    var content: String = ""
    var picture: String = ""
    var creationDate: String = ""
    var jumpType: Int = 0
    var link: String = ""
    var languageContents: MutableList<CreateNoticeReq.LanguageContent>? = null
}
