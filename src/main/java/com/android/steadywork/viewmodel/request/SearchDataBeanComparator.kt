/*
 * Orders search entries newest first by comparing the timestamps of their located messages, right
 * against left. Both entries need a located message.
 */
package com.android.steadywork.viewmodel.request

import com.tencent.qcloud.tuikit.tuisearch.bean.SearchDataBean
import kotlin.comparisons.compareValues

class SearchDataBeanComparator<T> : Comparator<SearchDataBean> {
    override fun compare(left: SearchDataBean, right: SearchDataBean): Int {
        return compareValues(right.locateTimMessage.message.timestamp, left.locateTimMessage.message.timestamp)
    }
}
