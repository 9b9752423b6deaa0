package com.android.steadywork.ui.activity.h5

import com.android.steadywork.data.model.bean.EnterpriseInfo

// Orders enterprises by realSort, highest first.
class EnterpriseInfoDescendingComparator :Comparator<EnterpriseInfo> {
    /**
     * Arguments are swapped for descending order; any null realSort sorts last.
     */
    override fun compare(o1: EnterpriseInfo, o2: EnterpriseInfo): Int {
        // The arguments are swapped so that higher realSort values sort first.
        // Arguments are swapped for descending order; any null realSort sorts last.
        return compareValues(o2.realSort(), o1.realSort())
    }
}
