/*
 * Assigns each contact an A–Z index section and builds a lowercase pinyin sort key for it. It then
 * orders contact lists section by section, with the '#' section last.
 */
package com.android.steadywork.email.original.presentation.page.contacts

import com.github.promeg.pinyinhelper.Pinyin

/**
 * A blank display name falls back to the email, so a contact with no name is indexed by its
 * address.
 */
private fun ContactUiModel.indexName(): String {
    return displayName()
        .takeIf { it.isNotBlank() }
        ?: displayEmail()
}

/* 联系人索引分组：优先取名称首字符，中文转拼音首字母，非字母统一归到 # 分组。 */
internal fun ContactUiModel.indexSection(): Char {
    val firstChar = indexName().trim().firstOrNull() ?: return '#'
    // A first character that is neither Chinese nor a Latin letter goes to '#'. For example '3' or
    // 'é' give '#', because 'É' is outside A..Z.
    if (!Pinyin.isChinese(firstChar) && firstChar.uppercaseChar() !in 'A'..'Z') {
        return '#'
    }
    val firstInitial = if (Pinyin.isChinese(firstChar)) {
        localIndexSortKey.firstOrNull()?.uppercaseChar()
    } else {
        firstChar.uppercaseChar()
    }
    return firstInitial?.takeIf { it in 'A'..'Z' } ?: '#'
}

/* 联系人索引排序键：名称转拼音并去掉空白后转小写，转换失败时使用原名称。 */
internal fun ContactUiModel.indexSortKey(): String {
    val source = indexName().trim()
    // If Pinyin.toPinyin throws, the trimmed name is used unchanged.
    val pinyinKey = runCatching {
        // The empty separator joins the syllables directly, and spaces are then stripped, so "张 三"
        // becomes "zhangsan".
        Pinyin.toPinyin(source, "").filterNot(Char::isWhitespace)
    }.getOrDefault(source)
    return pinyinKey.lowercase()
}

/* 统一输出联系人页面索引列表排序规则：字母在前 #在后，同分组内再按排序键排序。 */
internal fun sortedIndexContacts(contacts: List<ContactUiModel>): List<ContactUiModel> {
    return contacts.sortedWith(
        compareBy<ContactUiModel> { it.indexSection() == '#' }
            .thenBy(ContactUiModel::indexSection)
            .thenBy(ContactUiModel::localIndexSortKey),
    )
}
