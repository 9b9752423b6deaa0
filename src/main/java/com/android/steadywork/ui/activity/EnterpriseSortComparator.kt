/*
 * Orders untyped items that must all be EnterpriseInfo by their realSort value.
 */
package com.android.steadywork.ui.activity

import com.android.steadywork.data.model.bean.EnterpriseInfo
import kotlin.comparisons.compareValues

/**
 * 自定义企业排序规则
 */
class EnterpriseSortComparator : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        // The operands are swapped, so the order is descending: realSort 5 comes before 3; a null
        // or other type makes the cast throw.
        return compareValues((o2 as EnterpriseInfo).realSort(), (o1 as EnterpriseInfo).realSort())
    }
}
