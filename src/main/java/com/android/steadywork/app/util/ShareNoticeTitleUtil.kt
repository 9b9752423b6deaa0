/*
 * Selects a shared notice's title in the server language, using the same normalization and alias
 * table as ShareApprovalI18nUtil but kept as a separate copy.
 */
package com.android.steadywork.app.util

import com.android.steadywork.app.App
import com.im.imsdk.message.ShareNoticeElement

/**
 * 公告标题按 server 语言匹配
 * - 使用 languageContents 里语言码与 CacheUtil.getServerLanguage 或其别名（兼容 zh/tw 这类短码）匹配的 title
 * - 找不到或 title 为空则使用原 title 作为兜底
 */
object ShareNoticeTitleUtil {

    /**
     * This table is independent of the one in ShareApprovalI18nUtil, so a change here does not
     * affect approval matching.
     */
    private val aliasMap = mapOf(
        "zh-hans" to listOf("zh", "zh-cn"),
        "zh-hant" to listOf("tw", "zh-tw", "zh-hk")
    )

    private fun normalize(language: String?): String {
        return (language ?: "").trim().lowercase().replace("_", "-")
    }

    fun findMatched(languageContents: List<ShareNoticeElement.LanguageContent>?): ShareNoticeElement.LanguageContent? {
        if (languageContents.isNullOrEmpty()) return null
        val serverLang = normalize(CacheUtil.getServerLanguage(App.instance))
        val candidates = listOf(serverLang) + (aliasMap[serverLang] ?: emptyList())
        // Only the first entry whose normalized code is a candidate is returned, even if its title
        // is empty.
        return languageContents.firstOrNull { normalize(it.languageCode) in candidates }
    }

    fun resolve(
        fallbackTitle: String?,
        languageContents: List<ShareNoticeElement.LanguageContent>?
    ): String {
        val matched = findMatched(languageContents)
        // An empty matched title is treated as missing, and a null fallback gives "", so the
        // result is never null.
        return matched?.title?.takeIf { it.isNotEmpty() } ?: (fallbackTitle ?: "")
    }

    fun resolve(element: ShareNoticeElement?): String {
        if (element == null) return ""
        return resolve(element.title, element.languageContents)
    }
}
