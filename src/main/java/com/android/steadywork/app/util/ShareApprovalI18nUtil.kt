/*
 * Chooses the language-specific body data and title for a shared approval message by matching the
 * server language cached by CacheUtil against each entry's language code. findMatched supplies the
 * matching entry to both resolveDatas and resolveTitle. When there is no match or the matched
 * fields are empty, they fall back to the element's raw content JSON or raw title. The element
 * overloads only unpack fields, and a null element gives an empty result.
 */
package com.android.steadywork.app.util

import com.android.steadywork.R
import com.android.steadywork.app.App
import com.im.imsdk.bean.message.ApprovalContentBean
import com.im.imsdk.gson.GsonUtil
import com.im.imsdk.message.ShareApprovalElement

object ShareApprovalI18nUtil {

    /**
     * Keys are normalized codes. Aliases apply one way only, so a server language of "zh-hans"
     * also accepts "zh", but a server language of "zh" accepts only "zh".
     */
    private val aliasMap = mapOf(
        "zh-hans" to listOf("zh", "zh-cn"),
        "zh-hant" to listOf("tw", "zh-tw", "zh-hk")
    )

    private fun normalize(language: String?): String {
        // For example, " ZH_Hant " becomes "zh-hant" and null becomes "", so codes compare case-
        // and separator-insensitively.
        return (language ?: "").trim().lowercase().replace("_", "-")
    }

    private fun parseContentDatas(json: String?): List<ApprovalContentBean.ApprovalDataBean> {
        if (json.isNullOrBlank()) return emptyList()
        // Malformed JSON or a null parse result gives an empty list, so callers never receive
        // null.
        return try {
            GsonUtil.jsonToList(json, ApprovalContentBean.ApprovalDataBean::class.java) ?: emptyList()
        } catch (_: Exception) {
            emptyList()
        }
    }

    fun findMatched(
        languageContents: List<ShareApprovalElement.LanguageContent>?
    ): ShareApprovalElement.LanguageContent? {
        if (languageContents.isNullOrEmpty()) return null
        val current = normalize(CacheUtil.getServerLanguage(App.instance))
        val candidates = listOf(current) + (aliasMap[current] ?: emptyList())
        // The first entry in list order wins, and later entries with the same code are ignored.
        // For example, server "zh_CN" yields candidates ["zh-cn"], while server "zh-Hans" also
        // accepts an entry coded "ZH".
        return languageContents.firstOrNull { normalize(it.languageCode) in candidates }
    }

    fun resolveDatas(
        content: String?,
        languageContents: List<ShareApprovalElement.LanguageContent>?
    ): List<ApprovalContentBean.ApprovalDataBean> {
        val matched = findMatched(languageContents)
        val datas = matched?.datas
        // A matched entry whose datas is null or empty still falls back to the raw content.
        if (!datas.isNullOrEmpty()) {
            return datas
        }
        return parseContentDatas(content)
    }

    fun resolveDatas(element: ShareApprovalElement?): List<ApprovalContentBean.ApprovalDataBean> {
        if (element == null) return emptyList()
        return resolveDatas(element.content, element.languageContents)
    }

    /**
     * 审批标题解析：
     * - 若语言包有匹配且 templateName 非空、创建者姓名非空，按 revokeId 是否为空生成审批/撤销描述
     * - 若语言包有匹配且 templateName 非空、创建者姓名为空，返回 templateName
     * - 其余情况返回原 title
     */
    fun resolveTitle(
        title: String?,
        revokeId: String?,
        createUserName: String?,
        languageContents: List<ShareApprovalElement.LanguageContent>?
    ): String {
        val raw = title ?: ""
        val userName = createUserName ?: ""
        val matched = findMatched(languageContents)
        if (matched != null) {
            val templateName = matched.templateName?.takeIf { it.isNotEmpty() }
            if (!templateName.isNullOrEmpty() && userName.isNotEmpty()) {
                // A whitespace-only revokeId counts as absent and selects the approval wording.
                val resId = if (revokeId.isNullOrBlank()) {
                    R.string.share_approval_title_detail
                } else {
                    R.string.share_approval_title_revoke_detail
                }
                // The user name is the first format argument and the template name is the second.
                return App.instance.getString(resId, userName, templateName)
            }
            if (!templateName.isNullOrEmpty()) {
                return templateName
            }
        }
        return raw
    }

    fun resolveTitle(element: ShareApprovalElement?): String {
        if (element == null) return ""
        return resolveTitle(element.title, element.revokeId, element.createUserName, element.languageContents)
    }
}
