/*
 * Carries one announcement's text, status codes, dates, attachments, push targets, reader name
 * lists and per-language contents, and is marked Serializable.
 */
package com.android.steadywork.ui.fragment.announcement.bean

import com.android.steadywork.data.model.bean.req.CreateNoticeReq
import java.io.Serializable

/**
 * Every field has a default, so it can be built with no arguments; languageContents is the only
 * var, so it alone can be reassigned after construction.
 */
data class SystemAnnouncementBean(
    val systemAnnouncementId: Long = 0,
    val tenantId: Int = 0,
    val title: String = "",
    val abstract: String = "",//摘要
    val author: String = "",//作者
    val content: String = "",//内容
    val status: Int = 0,
    val sysMsgType: Int = 0,
    val publishDate: String? = null,//发布时间
    val readingSituation: Int = 0,
    val readingStatusUnread: Int = 0,//总未读
    val withDrawHour: Int = 0,//可撤回
    val revokedDate: String? = null,//撤回时间
    val updatedDate: String? = null,//编辑时间
    val publisher: String? = "",
    val attachmentList: List<AttachMentResModel>? = null,
    val tagList: List<SystemAnnouncementPushTarget>? = null,
    val readingSituationName: List<String>? = null,
    val readingStatusUnreadName: List<String>? = null,
    var languageContents: List<CreateNoticeReq.LanguageContent>? = null
) : Serializable
