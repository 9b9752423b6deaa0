/*
 * Picks the localized title, author, content or abstract of an announcement from a list of
 * per-language entries, falling back to a caller-supplied text. Every resolve method goes through
 * findMatched, which normalizes the server language from CacheUtil, widens it with Chinese script
 * aliases and returns the first entry whose code matches. The resolveNotice variants first copy
 * backend CreateNoticeReq entries into AnnouncementElement entries so the same matching applies.
 */
package com.android.steadywork.app.util

import com.android.steadywork.app.App
import com.android.steadywork.data.model.bean.req.CreateNoticeReq
import com.im.imsdk.message.AnnouncementElement

/**
 * 公告/通知多语言匹配回退工具。
 *
 * 说明：调用侧可以后台类型 `com.android.steadywork.data.model.bean.req.CreateNoticeReq.LanguageContent`
 * 传入列表；工具内部会做字段映射后复用 `AnnouncementElement.LanguageContent` 对应的匹配逻辑，从而避免重复实现。
 *
 * 匹配规则：
 * 1. 以服务端语言（[com.android.steadywork.app.util.CacheUtil.getServerLanguage]）及其中文简/繁别名
 *    （`zh-hans` → `zh` / `zh-cn`；`zh-hant` → `tw` / `zh-tw` / `zh-hk`）为候选，大小写不敏感，`_` 统一归一化为 `-`，
 *    返回列表中第一个语言码命中任一候选的内容；
 * 2. 未命中或对应字段为空时返回调用方提供的回退文本。
 */
object AnnouncementI18nUtil {

    // 直接接受 AnnouncementElement 公告结构的入口
    fun resolveTitle(fallbackTitle: String?, list: List<AnnouncementElement.LanguageContent>?): String =
        findMatched(list)?.title?.takeIf { it.isNotEmpty() } ?: (fallbackTitle ?: "")

    /**
     * A matched entry with an empty or null author still falls back, and a null fallback yields an
     * empty string.
     */
    fun resolveSender(fallbackSender: String?, list: List<AnnouncementElement.LanguageContent>?): String =
        findMatched(list)?.author?.takeIf { it.isNotEmpty() } ?: (fallbackSender ?: "")

    fun resolveContent(fallbackContent: String?, list: List<AnnouncementElement.LanguageContent>?): String =
        findMatched(list)?.content?.takeIf { it.isNotEmpty() } ?: (fallbackContent ?: "")

    /**
     * The summary is read from abstractText, which toAnnouncementLanguages fills from the backend
     * abstract field.
     */
    fun resolveSummary(fallbackSummary: String?, list: List<AnnouncementElement.LanguageContent>?): String =
        findMatched(list)?.abstractText?.takeIf { it.isNotEmpty() } ?: (fallbackSummary ?: "")

    /** 返回列表中第一个语言码匹配服务端语言或其别名的内容；未命中返回 null */
    fun findMatched(
        list: List<AnnouncementElement.LanguageContent>?,
    ): AnnouncementElement.LanguageContent? {
        // A null or empty list returns before the server language is read.
        if (list.isNullOrEmpty()) return null
        val serverLanguage = normalize(CacheUtil.getServerLanguage(App.instance))
        // Example: server language "zh_Hans" normalizes to "zh-hans", giving candidates zh-hans,
        // zh and zh-cn; a language with no alias entry yields only itself.
        val candidates = buildList {
            add(serverLanguage)
            aliasMap[serverLanguage]?.let { addAll(it) }
        }
        // List order decides: the first entry whose normalized code is a candidate wins, so
        // "ZH_CN" matches the example above even if a later "zh-hans" entry exists.
        return list.firstOrNull { normalize(it.languageCode) in candidates }
    }

    /** 将语言码统一为小写、以 `-` 分隔，便于匹配（如 `zh_CN` → `zh-cn`） */
    private fun normalize(code: String?): String =
        code?.trim()?.lowercase()?.replace('_', '-') ?: ""

    /** 中文简/繁语言码别名 */
    private val aliasMap = mapOf(
        "zh-hans" to listOf("zh", "zh-cn"),
        "zh-hant" to listOf("tw", "zh-tw", "zh-hk"),
    )

    // 后台 [CreateNoticeReq.LanguageContent] → [AnnouncementElement.LanguageContent] 的字段映射
    fun toAnnouncementLanguages(
        list: List<CreateNoticeReq.LanguageContent>?,
    ): List<AnnouncementElement.LanguageContent>? =
        list?.map { item ->
            AnnouncementElement.LanguageContent().apply {
                languageCode = item.languageCode
                title = item.title
                // The backend field named abstract needs backticks because abstract is a Kotlin
                // keyword.
                abstractText = item.`abstract`
                author = item.author
                content = item.content
            }
        }

    /**
     * Each call remaps the whole list before matching; a null list maps to null and so returns the
     * fallback.
     */
    fun resolveNoticeTitle(fallbackTitle: String?, list: List<CreateNoticeReq.LanguageContent>?): String =
        resolveTitle(fallbackTitle, toAnnouncementLanguages(list))

    fun resolveNoticeSender(fallbackSender: String?, list: List<CreateNoticeReq.LanguageContent>?): String =
        resolveSender(fallbackSender, toAnnouncementLanguages(list))

    fun resolveNoticeContent(fallbackContent: String?, list: List<CreateNoticeReq.LanguageContent>?): String =
        resolveContent(fallbackContent, toAnnouncementLanguages(list))

    fun resolveNoticeSummary(fallbackSummary: String?, list: List<CreateNoticeReq.LanguageContent>?): String =
        resolveSummary(fallbackSummary, toAnnouncementLanguages(list))

}
