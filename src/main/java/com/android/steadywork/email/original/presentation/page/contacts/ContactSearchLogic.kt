/*
 * Builds and filters contact search entries. Each entry precomputes tokens from the name and email
 * in normalized, compact and pinyin forms. Filtering keeps an entry when any of its tokens
 * contains the normalized query or its compact form. Normalization decomposes text to NFD, strips
 * combining marks and lowercases, so "José" matches "jose". Items are built once per list and then
 * filtered for each query.
 */
package com.android.steadywork.email.original.presentation.page.contacts

import java.text.Normalizer
import java.util.LinkedHashSet

import com.github.promeg.pinyinhelper.Pinyin

/**
 * Matches runs of Unicode combining marks left by NFD decomposition, such as the accent split off
 * from 'é'.
 */
private val CONTACT_COMBINING_MARK_REGEX = "\\p{M}+".toRegex()

/* 生成联系人搜索索引，统一支持中文、拼音全拼、拼音首字母与邮箱搜索。 */
internal fun <T> buildContactSearchItems(
    values: List<T>,
    nameSelector: (T) -> String,
    emailSelector: (T) -> String,
): List<ContactSearchItem<T>> {
    return values.map { value ->
        val name = nameSelector(value)
        val email = emailSelector(value)
        ContactSearchItem(
            value = value,
            displayName = name,
            displayEmail = email,
            searchTokens = buildContactSearchTokens(name = name, email = email),
        )
    }
}

/* 根据输入关键字过滤联系人列表。 */
internal fun <T> filterContactSearchItems(
    items: List<ContactSearchItem<T>>,
    query: String,
): List<ContactSearchItem<T>> {
    /* 空关键字直接返回全部结果，避免额外过滤开销。 */
    val normalizedQuery = query.normalizeContactSearchText().trim()
    if (normalizedQuery.isEmpty()) return items
    val compactQuery = normalizedQuery.toCompactSearchText()
    // Both query forms are tried, so "li wei" also matches as "liwei". The set keeps one copy when
    // both forms are equal.
    val tokens = setOf(normalizedQuery, compactQuery).filterTo(LinkedHashSet()) { it.isNotEmpty() }
    // Matching is by substring, so the query "zs" hits the initials token of "张三", and "zhang"
    // hits its full pinyin.
    return items.filter { item ->
        item.searchTokens.any { token ->
            tokens.any { key ->
                token.contains(key)
            }
        }
    }
}

/* 构建单条联系人可检索 token 集合。 */
private fun buildContactSearchTokens(
    name: String,
    email: String,
): Set<String> {
    val normalizedName = name.normalizeContactSearchText()
    val normalizedEmail = email.normalizeContactSearchText()
    // Keys are built with both Pinyin call variants. The set below drops them when they are the
    // same.
    val joinedPinyinKeys = listOf(
        name.toPinyinSearchKeys(appendComma = false),
        name.toPinyinSearchKeys(appendComma = true),
    )
    // Empty strings are filtered out afterwards, so a blank email adds no token that would match
    // every query.
    return buildSet {
        add(normalizedName)
        add(normalizedName.toCompactSearchText())
        add(normalizedEmail)
        add(normalizedEmail.toCompactSearchText())
        joinedPinyinKeys.forEach { keys ->
            add(keys.fullPinyin)
            add(keys.initials)
        }
    }.filterTo(LinkedHashSet()) { it.isNotEmpty() }
}

/* 统一执行文本归一化：转小写并去掉变音标记。 */
private fun String.normalizeContactSearchText(): String {
    val normalized = Normalizer.normalize(this, Normalizer.Form.NFD)
    return CONTACT_COMBINING_MARK_REGEX.replace(normalized, "").lowercase()
}

/* 移除所有空白与符号，造紧凑匹配键。 */
private fun String.toCompactSearchText(): String {
    return buildString {
        this@toCompactSearchText.forEach { char ->
            if (char.isLetterOrDigit()) {
                append(char)
            }
        }
    }
}

/* 将中文展平为拼音键，并输出全拼与首字母两套检索键。 */
private fun String.toPinyinSearchKeys(appendComma: Boolean): ContactPinyinKeys {
    val fullPinyinBuilder = StringBuilder()
    val initialsBuilder = StringBuilder()
    this.forEach { char ->
        if (Pinyin.isChinese(char)) {
            val syllable = if (appendComma) {
                Pinyin.toPinyin(char.toString(), "")
            } else {
                Pinyin.toPinyin(char)
            }
            fullPinyinBuilder.append(syllable)
            // Chinese characters contribute the first letter of each syllable to the initials.
            // Other letters and digits go whole into both keys, so "Tom张" gives full "tomzhang"
            // and initials "tomz".
            syllable.firstOrNull()?.let(initialsBuilder::append)
        } else if (char.isLetterOrDigit()) {
            fullPinyinBuilder.append(char)
            initialsBuilder.append(char)
        }
    }
    return ContactPinyinKeys(
        fullPinyin = fullPinyinBuilder.toString().normalizeContactSearchText().toCompactSearchText(),
        initials = initialsBuilder.toString().normalizeContactSearchText().toCompactSearchText(),
    )
}
