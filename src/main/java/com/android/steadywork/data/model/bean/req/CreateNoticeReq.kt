/*
 * Request body for creating a notice: title, content, optional uploaded attachments, author and
 * detail, plus a status code, an abstract and per-language versions.
 */
package com.android.steadywork.data.model.bean.req

import com.android.steadywork.data.model.bean.resp.UploadFileResp

data class CreateNoticeReq( val title: String,
                            val content:String,
                            val attachment: List<UploadFileResp>?,
                            val author: String,
                            val detail: String,
                            val status : Int = Status.SendSuccessfully.value,
                            var `abstract` : String = "",
                            var languageContents  :  List<LanguageContent> = mutableListOf()
){

    /**
     * The request stores only the integer value, so a request built without a status carries
     * SendSuccessfully, which is 2.
     */
    enum class Status(val value: Int) {
        None(0),
        Draft(1),
        SendSuccessfully(2), //发送成功
        Withdrawn(3),
        Deleted(4),
        DeleteContent(5),
    }

    /**
     * One language version of the notice, identified by languageCode; languageContents starts
     * empty and can be replaced after construction because it is a var.
     */
    data class LanguageContent(val languageCode : String,val title: String,val content: String,val `abstract` : String,val author:String)

    data class Detail(val orgId: Int?, val tagId: String?, val userId: Long?)
}
