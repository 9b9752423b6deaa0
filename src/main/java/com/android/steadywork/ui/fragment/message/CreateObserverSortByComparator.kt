/*
 * Sorts EnterpriseInfo items by realSort in descending order, because o2 is compared against o1.
 */
package com.android.steadywork.ui.fragment.message

import com.android.steadywork.data.model.bean.EnterpriseInfo

class CreateObserverSortByComparator<T> : Comparator<T> {
    override fun compare(o1: T?, o2: T?): Int {
        return compareValues((o2 as EnterpriseInfo).realSort(), (o1 as EnterpriseInfo).realSort())
    }
}
