/*
 * Holds the fields for updating an existing notice; every field has a default, so a partial
 * instance can be built, and language contents reuse the notice-creation type.
 */
package com.android.steadywork.data.model.bean.req

data class UpdateNoticeReq(
    val enterpriseInfoId: Long = 0,
    val id: Long = 0,
    val title: String = "",
    val content: String = "",
    val attachment: List<AttachmentItem>? = null,
    val `abstract`: String = "",
    val author: String = "",
    val status: Int = 0,
    val detail: String = "",
    val oldAttachment: String = "",
    var languageContents: List<CreateNoticeReq.LanguageContent> = ArrayList(),
) {
    /**
     * One attachment entry; every field defaults to an empty string or zero, so only known values
     * need setting.
     */
    data class AttachmentItem(
        val name: String = "",
        val fileUrl: String = "",
        val fileSize: Long = 0,
        val fileType: String = "",
        val extension: String = "",
        val thumbnailUrl: String = "",
    )
}
