/*
 * Sorts EmailFolderBean.UidReceivedDateBean items by uid in ascending natural order.
 */
package com.android.steadywork.ui.fragment.cloud

import com.android.steadywork.data.model.bean.email.EmailFolderBean

class UidComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Unchecked casts mean any non-UidReceivedDateBean element throws ClassCastException.
        return compareValues(
            (o1 as EmailFolderBean.UidReceivedDateBean).uid,
            (o2 as EmailFolderBean.UidReceivedDateBean).uid)
    }
}
