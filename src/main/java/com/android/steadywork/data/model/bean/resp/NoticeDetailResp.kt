/*
 * Holds the detail of one notice as a plain data model: the notice's own fields, its attachments,
 * the members who have and have not read it, its push targets and per-language titles and content.
 * Every property has a default, so each type can be built with no arguments. Of the nested types,
 * only ReadingMember is Parcelable.
 */
package com.android.steadywork.data.model.bean.resp

import android.os.Parcelable
import com.android.steadywork.data.model.bean.req.CreateNoticeReq
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * All properties are mutable vars. The list properties are nullable, so callers must handle both
 * null and empty. languageContents alone defaults to null instead of an empty list.
 */
data class NoticeDetailResp(
    /**
     * 公告ID
     */
    var id: Long = 0,

    /**
     * 租户ID
     */
    var tenantId: Int = 0,

    /**
     * 公告标题
     */
    var title: String = "",

    /**
     * 公告内容
     */
    var content: String = "",

    /**
     * 发布人
     */
    var author: String = "",

    /**
     * 公告摘要
     */
    var abstract: String = "",

    /**
     * 发布时间
     */
    var publishDate: String = "",

    /**
     * 发布状态
     */
    var status: Int = 0,

    /**
     * 已读状态
     */
    var hasRead: Int = 0,

    /**
     * 阅读数量
     */
    var readCount: Int = 0,

    var attachmentList: List<Attachment?>? = emptyList(),

    /**
     * 已阅读成员
     */
    var readingSituation: List<ReadingMember>? = emptyList(),

    /**
     * 未阅读成员
     */
    var readingStatusUnread: List<ReadingMember>? = emptyList(),

    /**
     * 推送目标
     */
    var tagList: List<SystemAnnouncementPushTarget>? = emptyList(),

    /**
     * 多语言公告标题内容。
     */
    var languageContents: List<CreateNoticeReq.LanguageContent>? = null
) {

    /**
     * Entries of attachmentList may themselves be null, so readers must check each element.
     */
    data class Attachment(
        /**
         * 附件名称
         */
        val fileName: String = "",

        /**
         * 本地附件名
         */
        val localFileName: String = "",

        /**
         * 文件大小
         */
        val fileSize: Long = 0
    )

    // Parcel read/write and CREATOR are generated from the annotation
    @Keep
    @Parcelize
    data class ReadingMember(
        val name: String = "",
        val userId: Long = 0,
        val userTenantId: Int = 0,
    ) : Parcelable

    /**
     * tagId is the only nullable string; the other strings default to empty.
     */
    data class SystemAnnouncementPushTarget(
        val id: Long = 0,
        val orgId: Int = 0,
        val tagId: String? = null,
        val userId: Long = 0,
        val systemAnnouncementId: Long = 0,
        val hasRead: Int = 0,
        val userName: String = "",
        val jobnumber: String = "",
        val imUserId: String = ""
    )
}
