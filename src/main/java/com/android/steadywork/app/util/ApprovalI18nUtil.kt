/*
 * Picks the language-specific parts of an approval message. The raw JSON is parsed into
 * ApprovalContentBean, and findMatched selects the languageContents entry for the server language.
 * The resolve functions fall back to root-level datas or a caller-supplied title when nothing
 * matches. Blank input and parse failures end in these empty fallbacks rather than in exceptions.
 */
package com.android.steadywork.app.util

import com.android.steadywork.app.App
import com.im.imsdk.bean.message.ApprovalContentBean
import com.im.imsdk.bean.message.ApprovalContentBean.ApprovalDataBean
import com.im.imsdk.bean.message.ApprovalContentBean.LanguageContent
import com.im.imsdk.gson.GsonUtil

object ApprovalI18nUtil {

    /**
     * 当前语言对应的别名语言码，匹配时一并作为候选。
     */
    private val aliasMap = mapOf(
        "zh-hans" to listOf("zh", "zh-cn"),
        "zh-hant" to listOf("tw", "zh-tw", "zh-hk")
    )

    /**
     * Example: " zh_Hans " becomes "zh-hans", and null becomes an empty string.
     */
    private fun normalize(code: String?): String =
        (code ?: "").trim().lowercase().replace("_", "-")

    /**
     * 在多语种数组里挑选第一条语言码属于当前语言或其别名的条目，找不到返回 null。
     */
    fun findMatched(contents: List<LanguageContent>?): LanguageContent? {
        if (contents.isNullOrEmpty()) return null
        val current = normalize(
            CacheUtil.getServerLanguage(App.instance)
        )
        // Aliases are looked up only for the current code. "zh-hans" yields the candidates
        // zh-hans, zh and zh-cn, while a current code of "zh" matches only itself. The first entry
        // in list order wins.
        val candidates = listOf(current) + (aliasMap[current] ?: emptyList())
        return contents.firstOrNull { normalize(it.languageCode) in candidates }
    }

    /** 把 rawContent JSON 字符串解析成 ApprovalContentBean，失败返回 null。 */
    fun parseContent(rawJson: String?): ApprovalContentBean? {
        if (rawJson.isNullOrBlank()) return null
        return try {
            GsonUtil.jsonToBean(
                rawJson,
                ApprovalContentBean::class.java
            )
        } catch (_: Exception) {
            null
        }
    }

    /** rawContent -> 按当前语言挑选的字段列表；挑不到则回落到根级 datas。 */
    fun resolveDatas(rawJson: String?): List<ApprovalDataBean> = resolveDatas(parseContent(rawJson))

    /** 详情页标题：优先匹配到的 languageContents.templateName，回落到 fallback。 */
    fun resolveTemplateName(rawJson: String?, fallback: String?): String =
        resolveTemplateName(parseContent(rawJson), fallback)

    fun resolveDatas(parsed: ApprovalContentBean?): List<ApprovalDataBean> {
        if (parsed == null) return emptyList()
        val matchedDatas = findMatched(parsed.languageContents)?.datas
        // An empty matched list counts as no match and falls back to the root datas.
        return if (!matchedDatas.isNullOrEmpty()) matchedDatas else (parsed.datas ?: emptyList())
    }

    fun resolveTemplateName(parsed: ApprovalContentBean?, fallback: String?): String {
        val matchedName =
            findMatched(parsed?.languageContents)?.templateName?.takeIf { it.isNotEmpty() }
        return matchedName ?: (fallback ?: "")
    }
}
