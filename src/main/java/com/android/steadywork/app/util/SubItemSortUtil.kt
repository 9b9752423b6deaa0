/*
 * Sorts contact nodes alphabetically by the first letter of each display name, using the Pinyin
 * library to get letters for Chinese names. getSortFirstLetter produces the key, the shared
 * comparator orders by it, and sort applies that comparator in place.
 */
package com.android.steadywork.app.util

import com.android.steadywork.data.model.bean.friend.SubItemNode
import com.github.promeg.pinyinhelper.Pinyin

/**
 * 二级列表排序
 */
object SubItemSortUtil {

    private val comparator = object : Comparator<SubItemNode> {
        override fun compare(o1: SubItemNode, o2: SubItemNode): Int {
            // Keys outside A..Z, such as '#' for a leading digit or ' ' for an empty name, become
            // '[', which sorts after 'Z', so these names go to the end of the list.
            val letter1 = o1.getSortFirstLetter().takeIf { it in 'A'..'Z' } ?: '['
            val letter2 = o2.getSortFirstLetter().takeIf { it in 'A'..'Z' } ?: '['
            // Names with equal keys are ordered by natural string comparison of showName, with a
            // null contact treated as "".
            return compareValues(letter1, letter2).takeIf { it != 0 }
                ?: compareValues(o1.contactUserBean?.showName ?: "", o2.contactUserBean?.showName ?: "")
        }
    }

    /**
     * 默认的比较器，按名称首字母大小排序
     */
    fun getComparator(): Comparator<SubItemNode> {
        return comparator
    }

    /**
     * 获取SubItemNode中名称首字母
     */
    private fun SubItemNode.getSortFirstLetter(): Char {
        val name = contactUserBean?.showName ?: ""
        if (name.isEmpty()) {
            return ' '
        }
        val first = name[0]
        if (first.isLetter()) {
            // For a letter, the first character of its pinyin is uppercased; if that is empty, the
            // key becomes ' '.
            return Pinyin.toPinyin(first.toString(), "").firstOrNull()?.uppercaseChar() ?: ' '
        }
        return '#'
    }

    fun sort(list: MutableList<SubItemNode>) {
        list.sortWith(comparator)
    }
}
