/*
 * Orders EnterpriseInfo elements by realSort() descending, comparing o2 before o1; other element
 * types fail the cast.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.data.model.bean.EnterpriseInfo

class EnterpriseSortComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int  = compareValues((o2 as EnterpriseInfo).realSort(), (o1 as EnterpriseInfo).realSort())
}
