package com.android.steadywork.ui.activity.h5

import com.android.steadywork.data.model.bean.EnterpriseInfo

class EnterpriseInfoDescendingComparator :Comparator<EnterpriseInfo> {
    override fun compare(o1: EnterpriseInfo, o2: EnterpriseInfo): Int {
        // The arguments are swapped so that higher realSort values sort first.
        return compareValues(o2.realSort(), o1.realSort())
    }
}
